/*
 * Turns a stream of errors into a stream of delays: each error emits after timeoutDuration, and at
 * most retryCount delays come out before completion unless retryCount is -1.
 */
package app.analytics

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class RetryWithTimeout(
    private val retryCount: Int,
    private val timeoutDuration: Long,
    private val timeUnit: TimeUnit
) : (Flowable<Throwable>) -> Flowable<Long> {

    override fun invoke(errors: Flowable<Throwable>): Flowable<Long> {
        val timeoutErrorMapper = TimeoutErrorMapper(timeoutDuration, timeUnit)

        val flowable = errors.flatMap { timeoutErrorMapper(it) }
        // -1 means the retries are not limited
        return when (retryCount) {
            -1 -> flowable
            else -> flowable.take(retryCount.toLong())
        }
    }
}
