package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse

/**
 * A comment was written on the shown item (a socket event): it is stored with its author and
 * files, so the comment list shows it.
 */
class InsertCommentTask(private val viewModel: CommentsViewModel, private val comment: CommentResponse) {

    operator fun invoke() {
        viewModel.commentDaoWrapper.insertComments(listOf(comment))
    }
}
