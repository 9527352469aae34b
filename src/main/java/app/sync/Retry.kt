package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs [block] up to [times] times, waiting [initialDelayMillis] before the second attempt and
 * doubling the wait (up to [maxDelayMillis]) after each further failure; the last failure is
 * thrown. Cancellation is never retried.
 */
suspend fun <T> retry(
    times: Int = 3,
    initialDelayMillis: Long = 1000,
    maxDelayMillis: Long = 8000,
    block: suspend () -> T
): T {
    var wait = initialDelayMillis
    repeat(times - 1) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            delay(wait)
            wait = (wait * 2).coerceAtMost(maxDelayMillis)
        }
    }
    return block()
}

/** [retry] with its defaults, for I/O calls. */
suspend fun <T> retryIO(block: suspend () -> T): T = retry(block = block)

/** [retry] with its defaults. */
suspend fun <T> withRetry(block: suspend () -> T): T = retry(block = block)

/**
 * Runs [block] up to [times] times. After a failure that [shouldRetry] accepts, [onRetry] is told
 * and the next attempt waits, starting at [initialDelayMillis] and growing by [factor] up to
 * [maxDelayMillis]. A failure that [shouldRetry] rejects, and the last one, are thrown.
 */
suspend fun <T> retryWithBackoff(
    times: Int,
    initialDelayMillis: Long,
    maxDelayMillis: Long,
    factor: Double,
    shouldRetry: (Throwable) -> Boolean,
    onRetry: (Throwable) -> Unit,
    block: suspend () -> T
): T {
    var wait = initialDelayMillis
    repeat(times - 1) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (!shouldRetry(e)) throw e
            onRetry(e)
            delay(wait)
            wait = (wait * factor).toLong().coerceAtMost(maxDelayMillis)
        }
    }
    return block()
}
