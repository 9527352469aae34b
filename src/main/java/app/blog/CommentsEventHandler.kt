/*
 * Dispatches comment screen events by a fixed index. One index starts observing the view model's
 * messages, one applies like updates that arrive over the web socket, and the rest show toasts or
 * update the social bar. Each event arrives untyped and is cast to what its index expects, so
 * every observer must be wired to the index that matches its value type.
 */
package app.blog

import android.widget.Toast
import androidx.lifecycle.Observer
import app.logging.Logger
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse as WebSocketEvent
import kotlinx.coroutines.launch
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

/** Handles observed comment screen events; [index] selects the handler. */
class CommentsEventHandler(private val fragment: CommentsFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (index) {
            // The view model's messages are observed only once this flag is true, and only for the
            // view's lifetime.
            0 -> if (event as Boolean) {
                // Messages go to the handler at index 2.
                val messageHandler = CommentsEventHandler(fragment, 2)
                fragment.viewModel.messageEvent.observe(
                    fragment.viewLifecycleOwner,
                    Observer { messageHandler(it) }
                )
            }
            // Like responses without content are ignored, and any other response type is only
            // logged.
            1 -> when (val response = event as WebSocketEvent) {
                is WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse -> {
                    response.content?.let {
                        // Any exception from the type lookup or the update is logged at debug
                        // level and dropped instead of reaching the observer.
                        try {
                            fragment.viewModel.updateLikeCount(
                                it.target.id,
                                TargetTypeEnum.fromValue(it.target.typeName),
                                it.sender.id,
                                it.count,
                                it.created,
                                it.senderReaction,
                                it.allReactionsByCount
                            )
                        } catch (e: Exception) {
                            Logger.debug("Error updating timeline like: $e")
                        }
                    }
                }
                is WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse -> {
                    response.content?.let {
                        // Comment likes go through a refresher launched in the view model's scope
                        // rather than a direct call, and a null reaction list is passed as empty.
                        val refresher = LikeCountRefresher2(
                            fragment.viewModel,
                            it.target.id,
                            it.sender.id,
                            it.created,
                            it.senderReaction,
                            it.count,
                            it.allReactionsByCount.orEmpty()
                        )
                        fragment.viewModel.launch { refresher() }
                    }
                }
                is WebSocketResponse.FileLikeWebSocketResponse.LikeResponse -> {
                    response.content?.let {
                        // File likes call updateLikeCount directly, with no exception handling
                        // around it.
                        fragment.viewModel.updateLikeCount(
                            it.target.id,
                            TargetTypeEnum.fromValue(it.target.typeName),
                            it.sender.id,
                            it.count,
                            it.created,
                            it.senderReaction,
                            it.allReactionsByCount
                        )
                    }
                }
                else -> Logger.debug("Not supported response of type: ${response::class.simpleName} received")
            }
            // Indexes 2 to 4 all show the text as a short toast, and each needs a String event.
            2 -> showMessage(fragment, event as String)
            3 -> showMessage(fragment, event as String)
            4 -> showMessage(fragment, event as String)
            // Index 5 sets the subscribed state; any index above 5 treats the event as an Int
            // comment count.
            5 -> fragment.binding.socialComponents.setSubscribedState(event as Boolean)
            else -> fragment.binding.socialComponents.commentCount = event as Int
        }
    }
}

/** Shows [text] to the user for a moment. */
private fun showMessage(fragment: CommentsFragment, text: String) {
    // requireContext throws if the fragment is no longer attached.
    Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
}
