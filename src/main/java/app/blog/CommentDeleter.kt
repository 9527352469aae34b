package app.blog

import app.logging.Logger
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import kotlinx.coroutines.launch

internal suspend fun CommentsViewModel.deleteComment(commentId: String) {
        try {
            // Read before deleting so the target id and type are still known afterwards.
            val comment = commentDaoWrapper.getComment(commentId) ?: return
            val res = commentsInteractor.deleteComment(commentId)
            // An unsuccessful response returns quietly; only exceptions reach the error handler.
            if (!res) {
                return
            }
            // off the stored comments too, so that the list drops it
            commentDaoWrapper.deleteComment(commentId)
            Logger.info("Comment deleted successfully")
            val targetId = comment.targetId
            val targetType = comment.targetType
            // The view model itself is the coroutine scope
            launch {
                updateCommentCount(targetId, targetType)
            }
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }
