/*
 * Raises the stored reply count of a parent comment by one and saves the result back through the
 * comment DAO.
 */
package app.comments

import app.blog.SubscribableTarget
import com.quaranix.messenger.android.io.persistence.data.Comment

class IncrementCommentCount (
        private val viewModel: CommentsViewModel2,
        private val parent: SubscribableTarget,
) {

    /**
     * Throws if no comment is stored locally under the parent's realTargetId; returns whatever the
     * DAO update returns.
     */
    suspend operator fun invoke(): Comment {
        // Update comment count of parent post
        val savedComment = viewModel.commentDaoWrapper.getComment(parent.realTargetId)!!
    
        // A missing count counts as zero, so the first reply stores 1, while a count of 4 becomes
        // 5.
        var commentCount = savedComment.subCommentCount ?: 0
        commentCount++
    
        val updatedComment = savedComment.copy(
                subCommentCount = commentCount
        )
    
        return viewModel.commentDaoWrapper.commentDao.update(updatedComment)
    }

}
