/*
 * Hands retryWithBackoff the values 6, 2000, 64000 and 2.0, a no-op callback, and a predicate that
 * returns false only for HTTP errors with codes 499 to 511.
 */
package app.sync

import app.network.flatMap
import app.logging.Logger
import kotlinx.coroutines.reactive.awaitSingle
import retrofit2.HttpException

/**
 * Retries the preview status check of an attachment with exponential backoff.
 */
internal suspend fun CapabilityManager.retryPreviewStatus(
    attachmentId: String,
    fileServerId: String
) = retryWithBackoff(
    6,
    2000L,
    64000L,
    2.0,
    { throwable ->
        when (throwable) {
            is HttpException -> when {
                throwable is HttpException &&
                        throwable.code() in 499..511 -> false
                else -> true
            }
            else -> true
        }
    },
    { _ -> }
) {
    // Each error is logged before it reaches the retry predicate. awaitSingle suspends until the
    // single response arrives, and its status is returned.
    api.getImagesPreviewStatus(attachmentId, fileServerId)
        .flatMap(::flatMap)
        .doOnError { Logger.e(it.toString()) }
        .toFlowable().awaitSingle()
        .status
}
