package app.blog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.ui.ScrollToPositionAction
import app.channel.ui.UploadAttachmentAdapter
import app.chat.model.Attachment2
import app.chat.model.InitializerProvider
import app.push.WebSocketEvent
import app.search3.MentionSuggestionPresenter
import app.views.bind.MimeTypeUtils
import callbacks.CommentListCommitCallback
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Created
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Deleted
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Reported
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Updated
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.messenger.android.views.InputBox
import databinding.CommentsFragmentBinding
import kotlinx.coroutines.launch
import logging.Logger
import logging.Logs
import paging.ItemList

class CommentsObserver(val binding: CommentsFragmentBinding, val fragment2: CommentsFragment, val kind: Int) : Function1<Any?, Unit> {

	constructor(fragment2: CommentsFragment, binding: CommentsFragmentBinding, kind: Int) : this(binding, fragment2, kind) {
	}

	// kind selects which observed value this instance handles
	override fun invoke(input: Any?) {
   val gone = View.GONE
   when (kind) {
       // Mentions are attached only when the input box becomes visible and the feature is enabled;
       // hiding the box leaves the input view as it is.
       0 -> { val visible: Boolean = input as Boolean
              binding.inputBox.visibility = if (visible) View.VISIBLE else gone
              if (visible && fragment2.featureManager.isEnabled()) {
                  val messageInputView: EditTextWithCommitContent = fragment2.binding12.inputLayout.binding.messageInputView
                  MimeTypeUtils.attachMentions(messageInputView, fragment2.lazyHolder.value as MentionSuggestionPresenter, InitializerProvider(9))
              }}
       1 -> { val list = input as List<Attachment2>
              // A result of -1 means no position to scroll to, so pending state in the adapter is
              // cleared instead of scrolling.
              val position = (fragment2.commentsAdapter.value as UploadAttachmentAdapter).replaceAttachments(list)
              if (position != -1) {
                  // Scrolling is posted until after layout, so the recycler view has measured the
                  // replaced attachments before it moves.
                  MimeTypeUtils.postOnLayout(fragment2.binding12.inputLayout.binding.attachmentUploadsRecyclerView, ScrollToPositionAction(fragment2, position, 4))
              } else {
                  (fragment2.commentsAdapter.value as UploadAttachmentAdapter).clearPending()
              }
              fragment2.binding12.inputLayout.binding.attachmentUploadsRecyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else gone
              val inputBox: InputBox = binding.inputBox
              if (list.isNotEmpty()) {
                  // still uploading while any attachment is not yet uploaded
                  val iterator = list.iterator()
                  // The loop stops at the first attachment not in UPLOADED state and reports
                  // uploading; reaching the end means every attachment is uploaded. For example,
                  // states [UPLOADED, UPLOADING] give true, and [UPLOADED] gives false.
                  while (true) {
                      if (!iterator.hasNext()) {
                          val pending: Boolean = false
                          inputBox.setUploadingAttachments(pending)
                          break
                      }
                      if (iterator.next().uploadState == UploadState.UPLOADED) {
                          continue
                      }
                      val uploading: Boolean = true
                      inputBox.setUploadingAttachments(uploading)
                      break
                  }
              } else {
                  inputBox.setUploadingAttachments(false)
              }}
       2 -> { val items: ItemList = input as ItemList
              // Whether the list sits at the bottom is read before the new list is submitted,
              // because submitting can change the scroll range; the commit callback gets the
              // earlier state.
              val atBottom: Boolean = !binding.commentList.canScrollVertically(1)
              fragment2.pagedAdapter.value.submitter.submitList(items, CommentListCommitCallback(fragment2, atBottom, items, binding))}
       else -> { val event: WebSocketEvent = input as WebSocketEvent
              val logger: Logger = Logs.handle
              logger.log("WebSocket comment event received: $event")
              if (event is Created) {
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      viewModel.launch(block = InsertCommentTask(viewModel, content, null))
                  }
                  val countText: CharSequence? = binding.commentHeader.binding.counterBinding.countText.text
                  // An empty counter is read as zero comments, so the first created comment shows
                  // 1 rather than parsing an empty string.
                  if (countText == null || countText.length == 0) {
                      fragment2.binding12.commentCountView.setCommentCount(1)
                      fragment2.uploadHandler(1)
                  } else {
                      // An unparsable header text makes parseInt throw a NumberFormatException
                      // here; only a null or empty text is handled, by starting the count at 1.
                      val count: Int = Integer.parseInt(binding.commentHeader.binding.counterBinding.countText.text.toString()) + 1
                      fragment2.binding12.commentCountView.setCommentCount(count)
                      fragment2.uploadHandler(count)
                  }
                  // When the list is scrolled away from the first position, the user's own new
                  // comment only sets the initialized flag, while someone else's comment fades in
                  // the scroll-to-bottom overlay over 200 ms unless it is already visible.
                  if ((fragment2.pagedLayoutManager.value as LinearLayoutManager).Y0() > 0) {
                      val ownComment: Boolean = event.content?.author?.id.equals(fragment2.sharedPrefsStorage.currentUserId())
                      if (ownComment) {
                          fragment2.initialized = true
                      } else if (fragment2.binding12.scrollToBottomOverlay.visibility != View.VISIBLE) {
                          val overlay: View = fragment2.binding12.scrollToBottomOverlay
                          MimeTypeUtils.fadeIn(overlay, 200L)
                          fragment2.launch(block = ScrollToBottomCoroutine(fragment2, null))
                      }
                  } else {
                      val initialized: Boolean = true
                      fragment2.initialized = initialized
                  }
                  val commentsViewModel: CommentsViewModel = fragment2.viewModel
                  // This launch runs after every Created event, including one whose content is
                  // null.
                  commentsViewModel.launch(block = SubmitPendingCommentLambda(commentsViewModel, null))
              } else if (event is Deleted) {
                  val countText: CharSequence? = binding.commentHeader.binding.counterBinding.countText.text
                  if (countText != null && countText.length != 0) {
                      // The decrement is clamped at zero, so a deleted event arriving while the
                      // header reads 0 leaves it at 0 instead of -1. A null or empty header skips
                      // the count update entirely.
                      val count: Int = (Integer.parseInt(binding.commentHeader.binding.counterBinding.countText.text.toString()) - 1).coerceAtLeast(0)
                      fragment2.binding12.commentCountView.setCommentCount(count)
                      fragment2.uploadHandler(count)
                  }
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      viewModel.launch(block = CommentSearchContinuation(viewModel, content, null))
                  }
              } else if (event is Updated) {
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      viewModel.launch(block = CommentSyncTask(viewModel, content, content, null))
                  }
              } else if (event is Reported) {
                  logger.log("Comment Reported for: %s", event.content)
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      viewModel.launch(block = CollectCommentsCoroutine(viewModel, content, null))
                  }
              } else {
                  logger.log("WebSocket comment event is unknown")
              }}
   }
	}

}
