package app.blog

import app.logging.Logger
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import kotlinx.coroutines.withContext

/**
 * Attachments are read before the target check, so an unset target returns early without touching
 * attachedFiles.
 */
internal suspend fun CommentsViewModel.sendComment(
    content: String,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) {
    val attachments = toSendAttachments(attachmentStore.loadAttachments())
    val uploadTarget = commentTarget.d() ?: return
    try {
        val targetType = uploadTarget.targetType
        val currentChannelId = appSession.channelId
        val relTargetId = uploadTarget.realTargetId
        val res = commentsInteractor.postComment(
            targetType,
            currentChannelId,
            relTargetId,
            content,
            attachments
        )
        // A non-successful response calls onFailure, but a successful one with a missing or
        // unconvertible body calls neither callback.
        if (res.rawResponse.isSuccessful) {
            val comment = res.body?.toComment()
            if(comment != null) {
                Logger.log("Comment sent successfully:$comment")
                val channelName = comment.targetType?.value
                // Missing target id or type is tracked as an empty string; the count is the number
                // of attachments sent, not uploaded.
                analytics.trackCreateComment(comment.id,comment.targetId ?: "",channelName ?: "", attachments.size.toString())
                withContext(coroutineDetails){
                    onSuccess()
                }
            }
        } else {
            withContext(coroutineDetails){
                onFailure()
            }
        }
    } catch (e: Exception) {
        // Exceptions go to errorHandler only; onFailure is not called on this path.
        errorHandler.handle(e)
    } finally {
        // Keep only the uploaded files that belong to the sent attachments
        val editAttachmentList = attachedFiles.d()
            ?: arrayListOf()
        // Runs on success, failure and exception, so uploads not among the sent attachments are
        // dropped from attachedFiles every time.
        val sendAttachedFiles = editAttachmentList.filter {
            attachments.any { sendextra ->
                sendextra.id == it.attachmentId
            }
        }
        attachedFiles.j(ArrayList(sendAttachedFiles))
    }
}
