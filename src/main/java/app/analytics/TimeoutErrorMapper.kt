/*
 * Ignores the error itself and returns a timer on the computation scheduler that emits once after
 * the set delay.
 */
package app.analytics

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TimeoutErrorMapper(
    private val timeoutDuration: Long,
    private val timeUnit: TimeUnit
) : (Throwable) -> Flowable<Long> {

    override fun invoke(it: Throwable): Flowable<Long> =
        Flowable.timer(timeoutDuration, timeUnit, Schedulers.computation())
}
