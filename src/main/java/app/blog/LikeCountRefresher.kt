/*
 * Posts whether realTargetId has stored comments, and only from 20 upward passes the count and 20
 * to fetchComments for draft.realTargetId.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

internal suspend fun CommentsViewModel.refreshLikeCount(draft: SubscribableTarget, realTargetId: String) {
        val count = commentDaoWrapper.getCommentCount(realTargetId, targetType = draft.targetType)
        hasComments.postValue(count > 0)

        if (count >= 20) {
            commentsInteractor.fetchComments(
                listOf(draft.realTargetId),
                count, 20
            )
        }
    }
