/*
 * Backs the post editor: it either creates a timeline post with its uploaded attachments or
 * replaces the text of an existing post, and it reports progress through postState. Sender and
 * timeline details and the edit target come from SavedStateHandle, with missing strings read as
 * "". For an edit, loadEditedItem must have filled editedItem before submitPost runs, otherwise
 * the submit fails.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.chat.UploadRepository
import app.analytics.AnalyticsTracker
import app.analytics.FileHelper
import app.analytics.SingleEventLiveData
import app.analytics.Uniqizer
import app.sync.UploadManager
import app.error.ErrorHandler as ViewModelErrorHandler
import app.home.AttachmentUploadViewModel
import app.repository.TimelineRepository
import app.data.TranslationsRepository
import app.chat.model.TimelineItem
import app.repository.TimelineItemRequest
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import java.util.LinkedHashSet
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTimelineItemViewModel @Inject constructor(
    val timelineInteractor: TimelineRepository,
    val viewModelErrorHandler: ViewModelErrorHandler,
    coroutineCtx: CoroutineContext,
    fileUploader: UploadManager,
    attachmentDaoWrapper: UploadRepository,
    uniqizer: Uniqizer,
    val mixpanelManager: AnalyticsTracker,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    fileHelper: FileHelper
) : AttachmentUploadViewModel(uniqizer, fileUploader, attachmentDaoWrapper, coroutineCtx, translationsRepository, fileHelper) {

    /**
     * Starts in EDITING; submitPost moves it to IN_PROGRESS and then to SUCCESS or FAILED.
     */
    val postState = SingleEventLiveData<PostState>().apply { setValue(PostState.EDITING) }
    val senderId: String = savedStateHandle.get<String>("senderId") ?: ""
    val senderName: String = savedStateHandle.get<String>("senderName") ?: ""
    val timelineType: String = savedStateHandle.get<String>("timelineType") ?: ""
    val linkPreviews: MutableLiveData<List<LinkPreviewResponse>> =
        MutableLiveData<List<LinkPreviewResponse>>().apply { value = emptyList() }
    /**
     * Read-only view for the screen; removals go through linkPreviews.
     */
    val linkPreviewsLive: LiveData<List<LinkPreviewResponse>> = linkPreviews.map { it }
    val selectedLinkPreviews = LinkedHashSet<LinkPreviewResponse>()

    var jobHolder: Job? = null

    val postFailedText = liveText(R.string.timeline_create_item_failed)
    val postTextHint = liveText(R.string.timeline_share_something)

    fun removeLinkPreview(linkPreview: LinkPreviewResponse) {
        // Removed previews accumulate in selectedLinkPreviews, and every removal filters the
        // current list by the whole set. For example, with [A, B, C], removing B leaves [A, C],
        // and removing A later leaves [C].
        synchronized(linkPreviews) {
            selectedLinkPreviews.add(linkPreview)
            val newValue = linkPreviews.value?.toMutableList() ?: ArrayList()
            newValue.removeAll(selectedLinkPreviews)
            linkPreviews.postValue(newValue)
        }
    }

    /** The post the screen edits (extras "timelineItemId" and "isEdit"); null for a new post. */
    val editedItemId: String? = savedStateHandle.get<String>("timelineItemId")
        ?.takeIf { savedStateHandle.get<Boolean>("isEdit") == true }

    /** The edited post as the server has it, once loaded; its text fills the editor. */
    val editedItem = MutableLiveData<TimelineItem>()

    /** Loads the edited post from the server into [editedItem]; failures go to the error handler. */
    fun loadEditedItem() {
        // A new post has no id, so nothing is loaded.
        val id = editedItemId ?: return
        launch {
            runCatching {
                val response = timelineInteractor.api.getTimelineItem(id)
                // A missing body or a non-success status both become UnsuccessfulRequestException,
                // so onFailure reports them.
                response.body()?.takeIf { response.isSuccessful } ?: throw UnsuccessfulRequestException
            }.onSuccess { editedItem.postValue(it) }
                .onFailure { viewModelErrorHandler.handle(it) }
        }
    }

    /** Saves [postText] as the edited post's text on the server and in the stored timelines. */
    private suspend fun saveEditedPost(item: TimelineItem, postText: String) {
        val id = item.id ?: throw UnsuccessfulRequestException
        // Keeps the author and targets the recipient, or else the timeline sender, giving an empty
        // list when both are null. The post data is copied with only the message replaced.
        val request = TimelineItemRequest(
            item.author?.id.orEmpty(),
            listOfNotNull(item.recipient?.id ?: item.timelineSenderId),
            TimelineRepository.TYPE_POST,
            item.data.copy(message = postText),
        )
        val response = timelineInteractor.api.updateTimelineItem(id, request)
        val stored = response.body()?.takeIf { response.isSuccessful } ?: throw UnsuccessfulRequestException
        // The item the server returns is written to the stored timelines.
        timelineInteractor.updateItem(stored, false)
    }

    /** The picked files the server holds (their uploads ended), as the new post names them. */
    private suspend fun uploadedAttachments(): List<SendMessageRequest.Attachment> = withContext(Dispatchers.IO) {
        // Each attachment is looked up by id in the upload DAO on the IO dispatcher; an attachment
        // without a stored row is dropped, and a null id is looked up as "".
        toSendRequests((attachments.value ?: arrayListOf()).mapNotNull { attachmentDaoWrapper.fileUploadDao.getById(it.id ?: "") })
    }

    fun submitPost(
        postText: String,
        authorId: String
    ) {
        // Posted before the request starts so the screen disables the post item at once.
        postState.postValue(PostState.IN_PROGRESS)

        launch {
            // runCatching catches every failure, which the error handler then receives. FAILED is
            // posted so the screen enables posting again. An edited post keeps its place and
            // gets the new text.
            val edited = editedItem.value
            // Three cases: a loaded edit saves the new text; an edit whose post has not loaded yet
            // fails; otherwise a new post is submitted with the uploaded attachments.
            runCatching { if (edited != null) saveEditedPost(edited, postText) else if (editedItemId != null) throw UnsuccessfulRequestException else timelineInteractor.submitTimelineItem(senderId, authorId, postText, uploadedAttachments()) }
                .onSuccess {
                    postState.postValue(PostState.SUCCESS)
                }
                .onFailure {
                    viewModelErrorHandler.handle(it)
                    postState.postValue(PostState.FAILED)
                }
        }
    }

}
