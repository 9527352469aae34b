/*
 * Posts a reply to the comment held by the view model, attaching files already uploaded, then
 * updates local storage and notifies the caller. After a successful response with a body, the
 * parent's reply count is raised and the reply is stored on the IO dispatcher, then onStart runs
 * on the UI context; an unsuccessful response runs onDone instead.
 */
package app.comments

import app.blog.SubscribableTarget
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import app.chat.model.FileUpload

class SendSubCommentTask (
        private val viewModel: CommentsViewModel2,
) {

    private val attachments
           get() = viewModel.attachments

    private val commentsInteractor
           get() = viewModel.commentsInteractor

    private val errorHandler
           get() = viewModel.errorHandler

    private val mixpanelManager
         get() = viewModel.mixpanelManager
    suspend operator fun invoke(text: String, onStart: () -> Unit, onDone: () -> Unit) {
        val uploadedFiles = viewModel.attachmentDaoWrapper.getUploadedFiles()
        val files = viewModel.toSendRequests(uploadedFiles as List<FileUpload>)
        // This return happens before the try, so the attachment cleanup in finally does not run
        // when no parent is set.
        val parent : SubscribableTarget = viewModel.comment.value ?: return
        try {
            val response = commentsInteractor.createComment(TargetTypeEnum.COMMENT, viewModel.sharedPrefsStorage.getUserId(), parent.id, text, files)
            if (response.isSuccessful) {
                val commentResponse : CommentResponse? = response.body()
                // A successful response without a body skips storage and both callbacks.
                commentResponse?.toComment()?.also { comment ->
                    Logger.log("Sub-Comment sent successfully:$comment")
                    // Missing ids or target type are tracked as empty strings, and the attachment
                    // count is sent as text.
                    mixpanelManager.trackCreateComment(comment.id ?: "",comment.targetId ?: "", comment.targetType?.value ?: "",files.size.toString())
                    // The count is raised before the reply is inserted; IncrementCommentCount
                    // finds the parent by realTargetId, while the request used parent.id.
                    withContext(Dispatchers.IO) {

                        // Update comment count of parent post
                        IncrementCommentCount(viewModel,parent).invoke()
                        // the reply itself, so that the thread shows it
                        viewModel.commentDaoWrapper.insertComments(listOf(commentResponse))
                    }

                    withContext(viewModel.uiContext){
                        onStart()
                    }
                }
            }else {
                withContext(viewModel.uiContext) {
                    onDone()
                }
            }
            
        } catch (e: Exception) {
            errorHandler.handleError(e)
        } finally {
            // Runs on success, failure and exception; it drops the attachments that were sent,
            // and a null list becomes empty.
            attachments.postValue(ArrayList(
                    (attachments.value ?: ArrayList())
                            .filter { attachment -> files.none { it.key == attachment.serverUid } }
            ))
        }
    }

}
