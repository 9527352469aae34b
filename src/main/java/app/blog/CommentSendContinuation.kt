/*
 * Creates a comment for the current upload target, with the uploaded files as attachments, and
 * reports the outcome. On success it logs and tracks the comment, stores the returned body locally
 * and calls onSuccess on uiContext. A failed response calls onFailure there, and thrown exceptions
 * go to errorHandler. In every case that reaches the try, the attached-file list is then cut down
 * to the files that were sent.
 */
package app.blog

import app.logging.Logger
import app.chat.model.FileUpload
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CommentsViewModel.sendComment(
    content: String,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) {
    val attachments = toSendRequests(attachmentDaoWrapper.getUploadedFiles() as List<FileUpload>)
    // With no loading state the function returns before the try, so neither callback runs and
    // attachedFiles stays untouched.
    val uploadTarget = loadingState.value ?: return
    try {
        val targetType = uploadTarget.targetType
        val currentChannelId = sharedPrefsStorage.getUserId()
        val relTargetId = uploadTarget.realTargetId
        val res = commentsInteractor.createComment(
            targetType,
            currentChannelId,
            relTargetId,
            content,
            attachments
        )
        if (res.isSuccessful) {
            val comment = res.body()?.toComment()
            // A successful response whose body yields no comment calls neither callback.
            if(comment != null) {
                Logger.log("Comment sent successfully:$comment")
                val channelName = comment.targetType?.value
                // A missing id, target id or target type is tracked as an empty string, and the
                // attachment count is sent as text, e.g. "2".
                mixpanelManager.trackCreateComment(comment.id ?: "",comment.targetId ?: "",channelName ?: "", attachments.size.toString())
                // stored, so that the list shows it
                withContext(Dispatchers.IO) { commentDaoWrapper.insertComments(listOf(res.body()!!)) }
                withContext(uiContext){
                    onSuccess()
                }
            }
        } else {
            withContext(uiContext){
                onFailure()
            }
        }
    } catch (e: Exception) {
        errorHandler.handle(e)
    } finally {
        // Keep only the uploaded files that belong to the sent attachments
        val editAttachmentList = attachedFiles.value
            ?: arrayListOf()
        // A file stays only if its serverUid equals some request key; files absent from the
        // request are dropped.
        val sendAttachedFiles = editAttachmentList.filter {
            attachments.any { sendextra ->
                sendextra.key == it.serverUid
            }
        }
        attachedFiles.postValue(ArrayList(sendAttachedFiles))
    }
}
