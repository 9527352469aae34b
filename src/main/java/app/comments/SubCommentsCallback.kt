/*
 * Routes events from the sub-comments screen's observers to the screen and its view model, with
 * one class serving many callbacks and the constructor's kind choosing the branch. Paged lists go
 * to the primary or secondary adapter. Socket events about comments and likes become tasks
 * launched on the view model. The other branches set the header title, put a mention into the
 * input, or show dialogs and toasts. Each branch casts value to the type it expects, so an
 * instance must only observe a source of that type.
 */
package app.comments

import androidx.lifecycle.distinctUntilChanged
import androidx.paging.PagedList
import app.blog.CommentListItem
import app.home.AttachmentUploadViewModel
import app.search3.FunctionObserver
import app.logging.Logger
import app.push.WebSocketEvent
import app.session.FormState as Session
import app.views.bind.MimeTypeUtils
import app.views.bind.showToast
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import kotlinx.coroutines.launch

/**
 * Callbacks of [SubCommentsFragment]; [kind] selects which one this instance handles.
 */
class SubCommentsCallback(private val fragment: SubCommentsFragment, private val kind: Int) : (Any?) -> Unit {
    /**
     * Each branch does one action and returns; a value of another type than the branch casts to
     * throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                val showErrorDialog = value as Boolean
                if (showErrorDialog) {
                    // The size-error LiveData is observed through a new callback of kind 7, which
                    // shows its dialog; each true value adds one more observer bound to the
                    // fragment's view lifecycle.
                    AttachmentUploadViewModel.buildSizeErrorDialog(this.fragment.viewModel).distinctUntilChanged()
                        .observe(this.fragment.getViewLifecycleOwner(), FunctionObserver(18, SubCommentsCallback(this.fragment, 7)))
                    return
                }
                return
            }
            1 -> {
                val response = value as WebSocketEvent
                // Only like responses start work, and only when they carry content; any other
                // event is just logged with its type.
                if (response is WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse) {
                    Logger.handle.log("Latest comment like count fr2: ${response.content}")
                    val content = response.content
                    if (content != null) {
                        val viewModel = this.fragment.viewModel
                        // The locals hold count, created and senderReaction under other names; the
                        // task receives target id, sender id, created, senderReaction, count and
                        // allReactionsByCount in that order.
                        val bId = content.target.id
                        val sId = content.sender.id
                        val timeCreated = content.count
                        val reaction = content.created
                        val reactionsByCount = content.senderReaction
                        viewModel.launch(
                            block = UpdateReactionTask(viewModel, bId, sId, reaction, reactionsByCount, timeCreated, content.allReactionsByCount)
                        )
                    }
                } else {
                    Logger.handle.log("Not supported response of type: ${response.type} received")
                }
                return
            }
            2 -> {
                // Logs the first row's like count when the page has rows, then hands the whole
                // list to the primary adapter.
                val it = value as PagedList<CommentListItem>
                if (!it.isEmpty()) {
                    Logger.handle.log("Latest comment like count fr: ${(it[0] as CommentListItem?)?.comment?.likeCount}")
                }
                this.fragment.primaryCommentsAdapter.submitList(it)
                return
            }
            3 -> {
                val value = value as WebSocketEvent?
                Logger.handle.log("WebSocket comment event received: " + value)
                // Created, Deleted, Updated and Reported events each launch their own task on the
                // view model; an event without content launches nothing, and any other event is
                // only logged.
                if (value is WebSocketResponse.CommentWebSocketResponse.Created) {
                    val viewModel = this.fragment.viewModel
                    val content = value.content
                    if (content != null) {
                        viewModel.launch(block = InsertCommentTask(viewModel, content))
                    }
                } else if (value is WebSocketResponse.CommentWebSocketResponse.Deleted) {
                    val viewModel = this.fragment.viewModel
                    val content = value.content
                    if (content != null) {
                        viewModel.launch(block = DeleteCommentTask(viewModel, content))
                    }
                } else if (value is WebSocketResponse.CommentWebSocketResponse.Updated) {
                    val viewModel = this.fragment.viewModel
                    val content = value.content
                    if (content != null) {
                        viewModel.launch(block = UpdateCommentTask(viewModel, content))
                    }
                } else if (value is WebSocketResponse.CommentWebSocketResponse.Reported) {
                    Logger.handle.log("Comment Reported for: ${value.content}")
                    val viewModel = this.fragment.viewModel
                    val content = value.content
                    if (content != null) {
                        viewModel.launch(block = BuildEntriesTask(viewModel, content))
                    }
                } else {
                    Logger.handle.log("WebSocket comment event is unknown")
                }
                return
            }
            4 -> {
                val it2 = value as PagedList<CommentListItem>?
                this.fragment.secondaryCommentsAdapter.submitList(it2)
                return
            }
            5 -> {
                val it3 = value as String?
                this.fragment.binding.header.title.setText(it3)
                return
            }
            6 -> {
                // Replaces whatever was typed: for the name Ann the input becomes "@Ann " and the
                // cursor moves to its end, position 5, so typing continues after the mention.
                val mentionName = value as String?
                this.fragment.binding.commentInput.binding.messageInputView.setText("@" + mentionName + ' ')
                val editTextWithCommitContent: EditTextWithCommitContent = this.fragment
                    .binding
                    .commentInput
                    .binding
                    .messageInputView
                editTextWithCommitContent.setSelection(editTextWithCommitContent.getText().toString().length)
                return
            }
            7 -> {
                val session = value as Session
                val requireContext = this.fragment.requireContext()
                MimeTypeUtils.showDialog(requireContext, session)
                return
            }
            8 -> {
                val message = value as String
                this.fragment.showToast(message)
                return
            }
            else -> {
                // Any kind other than 0 to 8 acts like kind 8 and shows the string as a toast.
                val message = value as String
                this.fragment.showToast(message)
                return
            }
        }
    }
}
