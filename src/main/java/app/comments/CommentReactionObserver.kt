package app.comments

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Observes the like and reaction events of a comment's web socket topic: the stored counts of
 * the liked comment follow the event (the user's own like or reaction when the event is theirs),
 * and the thread's comment follows its stored row ([ObserveCommentsTask]).
 */
class CommentReactionObserver(private val viewModel: CommentsViewModel2) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val content = (value as? WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse)?.content ?: return
        val targetId = content.target.id
        viewModel.launch {
            withContext(Dispatchers.IO) {
                val stored = viewModel.commentDaoWrapper.getComment(targetId)?.likeCountResponse
                val own = content.sender.id == viewModel.sharedPrefsStorage.getUserId()
                val likes = LikeCountResponse(
                    count = content.count,
                    likedBySender = if (own) content.created else stored?.likedBySender ?: false,
                    senderReaction = if (own) content.senderReaction else stored?.senderReaction,
                    allReactionsByCount = content.allReactionsByCount,
                )
                viewModel.commentDaoWrapper.updateLikeCount(targetId, likes)
            }
        }
    }
}
