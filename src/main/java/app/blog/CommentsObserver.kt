/*
 * Applies values observed by the comments screen to its views, with an integer kind choosing which
 * value an instance handles. Kind 0 toggles the input box and attaches mention suggestions, kind 1
 * shows pending attachments and derives whether any upload is still running, and kind 2 submits a
 * new page of comments. Any other kind handles live socket events for comments, adjusting the
 * shown comment count and launching view-model work for created, deleted, updated and reported
 * comments. State is shared through the fragment: its view model, adapters, layout manager and the
 * initialized flag.
 */
package app.blog

import android.view.View
import app.chat.model.FileUpload as Attachment2
import app.search3.MentionSuggestionPresenter
import androidx.paging.PagedList
import app.views.bind.MimeTypeUtils
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Created
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Deleted
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Reported
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse.CommentWebSocketResponse.Updated
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse as WebSocketEvent
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding as CommentsFragmentBinding
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import com.quaranix.messenger.android.views.InputBox
import kotlinx.coroutines.launch
import app.logging.Logger

/**
 * The input must match the kind, because each branch casts it without a type check.
 */
class CommentsObserver(val binding: CommentsFragmentBinding, val fragment2: CommentsFragment, val kind: Int) : Function1<Any?, Unit> {

	/**
	 * Only the argument order differs from the primary constructor; both forms build the same
	 * observer.
	 */
	constructor(fragment2: CommentsFragment, binding: CommentsFragmentBinding, kind: Int) : this(binding, fragment2, kind) {
	}

	// kind selects which observed value this instance handles
	override fun invoke(input: Any?) {
   val gone = View.GONE
   when (kind) {
       // Mentions are attached only when the input box becomes visible and the user may list
       // colleagues (whom a mention names);
       // hiding the box leaves the input view as it is.
       0 -> { val visible: Boolean = input as Boolean
              binding.inputBox.visibility = if (visible) View.VISIBLE else gone
              if (visible && fragment2.featureManager.hasColleagueListAccess) {
                  val messageInputView: EditTextWithCommitContent = fragment2.binding.inputBox.binding.messageInputView
                  MimeTypeUtils.attachMentions(messageInputView, fragment2.mentionPresenter as MentionSuggestionPresenter) {}
              }}
       1 -> { val list = input as List<Attachment2>
              // The strip shows the list as it is now and moves to its last file; an empty list has
              // no position to scroll to.
              fragment2.commentsAdapter.submitList(list)
              val position = list.size - 1
              if (position != -1) {
                  val uploadsView = fragment2.binding.inputBox.binding.attachmentUploadsRecyclerView
                  // The scroll is posted until after layout so the newly submitted items exist
                  // when the strip moves; for three files it scrolls to position 2.
                  MimeTypeUtils.postOnLayout(uploadsView) { uploadsView.smoothScrollToPosition(position) }
              }
              fragment2.binding.inputBox.binding.attachmentUploadsRecyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else gone
              val inputBox: InputBox = binding.inputBox
              if (list.isNotEmpty()) {
                  // still uploading while any attachment is not yet uploaded
                  val iterator = list.iterator()
                  // The loop stops at the first file not in the UPLOADED state; for example
                  // [UPLOADED, UPLOADING] sets the flag to true, while a list of only uploaded
                  // files runs off the end and sets it to false.
                  while (true) {
                      if (!iterator.hasNext()) {
                          val pending: Boolean = false
                          inputBox.uploadingAttachments = pending
                          break
                      }
                      if (iterator.next().uploadState == UploadState.UPLOADED) {
                          continue
                      }
                      val uploading: Boolean = true
                      inputBox.uploadingAttachments = uploading
                      break
                  }
              } else {
                  inputBox.uploadingAttachments = false
              }}
       2 -> { @Suppress("UNCHECKED_CAST") val items = input as PagedList<CommentListItem>
              // This is read before the new page is submitted; canScrollVertically(1) is false
              // when the list cannot scroll further in that direction.
              val atBottom: Boolean = !binding.commentList.canScrollVertically(1)
              // The scroll to position 0 runs in the commit callback, after the adapter has
              // applied the new list, and only if the list was at that end beforehand.
              fragment2.pagedAdapter.submitList(items) { if (atBottom) binding.commentList.scrollToPosition(0) }}
       else -> { val event: WebSocketEvent = input as WebSocketEvent
              val logger: Logger = Logger()
              logger.debug("WebSocket comment event received: $event")
              if (event is Created) {
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      // The insert and the likes observation are launched as separate coroutines
                      // on the view model, and both are skipped for a created event without
                      // content.
                      viewModel.launch { InsertCommentTask(viewModel, content)() }
                      // its likes as the user sees them (CommentLikesObserver)
                      viewModel.launch { viewModel.observeCommentLikes(content) }
                  }
                  // The count shown in the social bar goes up by one for the new comment.
                  val count: Int = binding.socialComponents.commentCount + 1
                  binding.socialComponents.commentCount = count
                  fragment2.uploadHandler(count)
                  // A first visible position above 0 means the top item is out of view; position
                  // 0, or -1 when nothing is laid out, takes the else branch.
                  if (fragment2.pagedLayoutManager.findFirstVisibleItemPosition() > 0) {
                      // If the author id is null the comparison is true only when currentUserId()
                      // also returns null.
                      val ownComment: Boolean = event.content?.author?.id.equals(fragment2.sharedPrefsStorage.currentUserId())
                      if (ownComment) {
                          fragment2.initialized = true
                      } else if (fragment2.binding.scrollToBottomOverlay.visibility != View.VISIBLE) {
                          val overlay: View = fragment2.binding.scrollToBottomOverlay
                          MimeTypeUtils.fadeIn(overlay, 200L)
                          fragment2.launch { ScrollToBottomCoroutine(fragment2) }
                      }
                  } else {
                      val initialized: Boolean = true
                      fragment2.initialized = initialized
                  }
                  val commentsViewModel: CommentsViewModel = fragment2.viewModel
                  // Pending comment submission is launched for every created event, including
                  // those that carried no content.
                  commentsViewModel.launch { SubmitPendingCommentLambda(commentsViewModel)() }
              } else if (event is Deleted) {
                  // The decrement is clamped at zero, so a deleted event arriving while the count
                  // reads 0 leaves it at 0 instead of -1.
                  val count: Int = (binding.socialComponents.commentCount - 1).coerceAtLeast(0)
                  binding.socialComponents.commentCount = count
                  fragment2.uploadHandler(count)
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      @Suppress("UNCHECKED_CAST")
                      viewModel.launch(block = CommentSearchContinuation(viewModel, content, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                  }
              } else if (event is Updated) {
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      // The same content object is passed as both arguments of the sync task.
                      viewModel.launch { CommentSyncTask(viewModel, content, content)() }
                  }
              } else if (event is Reported) {
                  logger.debug("Comment Reported for: ${event.content}")
                  val viewModel: CommentsViewModel = fragment2.viewModel
                  val content = event.content
                  if (content != null) {
                      viewModel.launch { viewModel.collectComments(content) }
                  }
              } else {
                  // Unrecognised events change nothing beyond this log line.
                  logger.debug("WebSocket comment event is unknown")
              }}
   }
	}

}
