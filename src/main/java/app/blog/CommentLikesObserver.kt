/*
 * Collects like updates for one comment's id and ignores each value, suspending for as long as the
 * flow runs.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CommentsViewModel.observeCommentLikes(response: CommentResponse) {
        commentsInteractor.observeLikes(response.id).collectLatest { }
    }
