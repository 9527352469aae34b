/*
 * Loads one sender by id and emits an ArticleResult: success with the converted sender, or an
 * error carrying the HTTP message or "no data".
 */
package app.data

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FileRepository.senderFlowJob(senderId: String, collector: FlowCollector<ArticleResult>) {
    val r = api.getSenderById(senderId, "manage,createFile")
    val body = r.body()

    val result = if (!r.isSuccessful) {
        ArticleError(r.message())
    } else if (r.isSuccessful && body != null) {
        val sender = (body).toSender()
        ArticleSuccess(sender)
    } else {
        ArticleError("no data")
    }
    collector.emit(result)
}
