package rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

/**
 * How a stream starts again after an error (the handler of `retryWhen`): each error is answered,
 * after [delay] in [unit], by a new subscription, at most [maxRetries] times; a negative
 * [maxRetries] sets no limit. Once the retries are used up, the error ends the stream.
 */
class DelaySpec(
    val maxRetries: Int,
    val delay: Long,
    val unit: TimeUnit
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var retries = 0
        return errors.concatMap { error ->
            if (maxRetries < 0 || retries++ < maxRetries) {
                Flowable.timer(delay, unit)
            } else {
                Flowable.error<Long>(error)
            }
        }
    }
}
