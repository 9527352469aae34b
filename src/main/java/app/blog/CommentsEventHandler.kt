package app.blog

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.events.sessionInfoFlow
import app.log.Logger
import app.session.SessionInfo
import app.views.bind.showSubmitMessage
import app.push.WebSocketEvent
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

/** Handles observed comment screen events; [index] selects the handler. */
class CommentsEventHandler(private val fragment: CommentsFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (index) {
            // Session info is observed only once this flag is true, and only for the view's
            // lifetime.
            0 -> if (event as Boolean) {
                // Session info values go to the handler at index 2.
                val sessionInfoHandler = CommentsEventHandler(fragment, 2)
                sessionInfoFlow(fragment.viewModel).asLiveData().observe(
                    fragment.viewLifecycleOwner,
                    Observer { sessionInfoHandler(it) }
                )
            }
            // Like events with no content are ignored.
            1 -> when (val response = event as WebSocketEvent) {
                is WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse -> {
                    response.content?.let {
                        // A failed timeline like update, such as an unknown target type name, is
                        // logged and dropped so the event stream keeps going.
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
                        // Comment likes carry no target type.
                        app.blog.LikeCountRefresher2(
                            it.target.id,
                            it.sender.id,
                            it.count,
                            it.created,
                            it.senderReaction,
                            it.allReactionsByCount
                        )
                    }
                }
                is WebSocketResponse.FileLikeWebSocketResponse.LikeResponse -> {
                    response.content?.let {
                        // Unlike the timeline case, an error here is not caught.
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
                else -> Logger.debug("Not supported response of type: ${response.type} received")
            }
            2 -> fragment.requireContext().showSubmitMessage(event as SessionInfo)
            // Index 3 and index 4 are handled the same way, by showing the text as a message.
            3 -> showMessage(fragment, event as String)
            4 -> showMessage(fragment, event as String)
            5 -> fragment.binding.socialComponents.setSubscribedState(event as Boolean)
            else -> fragment.binding.socialComponents.setCommentCount(event as Int)
        }
    }
}
