package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

internal suspend fun CommentsViewModel.refreshLikeCount(draft: CommentDraft, realTargetId: String) {
        // The count is taken from local storage, so the flag below reflects only comments already
        // stored.
        val count = commentRepository.countComments(realTargetId, targetTypeEnum = draft.targetType)
        _repliesExist.postValue(count > 0)

        // Only at 20 or more stored comments is a reload requested, with the count as offset and
        // 20 as page size; for example 45 stored asks from offset 45.
        if (count >= 20) {
            commentService.loadComments(
                draft.targetType,
                draft.senderId ?: "",
                listOf(draft.realTargetId),
                count, 20
            )
        }
    }
