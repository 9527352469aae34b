/*
 * Retry predicate that logs the attempt and waits attempt × 1000 ms, capped at 30 s, so attempt 3
 * waits 3 s and attempt 40 waits 30 s. It then always allows the retry.
 */
package app.channel.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class RetryDelay {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        cause: Throwable,
        attempt: Long
    ): Boolean {
        timber.log.Timber.d("Retry message sending, attempt $attempt, cause: ${cause.localizedMessage}")
        val retryDelay = (attempt * 1000).coerceAtMost(30000)
        delay(retryDelay)
        return true
    }
}
