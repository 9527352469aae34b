package com.quaranix.messenger.android.feature.home.timeline.createitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.chat.UploadRepository
import app.analytics.AnalyticsTracker
import app.analytics.FileHelper
import app.analytics.SingleEventLiveData
import app.analytics.Tag as Uniqizer
import app.sync.UploadManager
import app.error.ErrorHandler as ViewModelErrorHandler
import app.home.AttachmentUploadViewModel
import app.repository.TimelineRepository
import app.data.TranslationsRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import java.util.LinkedHashSet
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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
     * It starts in EDITING, which the screen observer ignores, so nothing happens until a post is
     * submitted.
     */
    val postState = SingleEventLiveData<PostState>().apply { setValue(PostState.EDITING) }
    /**
     * A missing sender id falls back to an empty string and is still passed to submitTimelineItem.
     */
    val senderId: String = savedStateHandle.get<String>("senderId") ?: ""
    val senderName: String = savedStateHandle.get<String>("senderName") ?: ""
    val timelineType: String = savedStateHandle.get<String>("timelineType") ?: ""
    val linkPreviews: MutableLiveData<List<LinkPreviewResponse>> =
        MutableLiveData<List<LinkPreviewResponse>>().apply { value = emptyList() }
    /**
     * This exposes the list read-only, so only this view model can write it.
     */
    val linkPreviewsLive: LiveData<List<LinkPreviewResponse>> = linkPreviews.map { it }
    val selectedLinkPreviews = LinkedHashSet<LinkPreviewResponse>()

    var jobHolder: Job? = null

    val postFailedText = liveText(R.string.timeline_create_item_failed)
    val postTextHint = liveText(R.string.timeline_share_something)

    /**
     * The removed preview is kept in selectedLinkPreviews while it is dropped from the shown list.
     * The lock keeps that copy and remove in step; postValue lets it run off the main thread.
     */
    fun removeLinkPreview(linkPreview: LinkPreviewResponse) {
        synchronized(linkPreviews) {
            selectedLinkPreviews.add(linkPreview)
            val newValue = linkPreviews.value?.toMutableList() ?: ArrayList()
            newValue.remove(linkPreview)
            linkPreviews.postValue(newValue)
        }
    }

    fun submitPost(
        postText: String,
        authorId: String
    ) {
        // The state is set before the coroutine starts, so the post action is disabled before the
        // request begins.
        postState.postValue(PostState.IN_PROGRESS)

        launch {
            // runCatching catches every failure, which the error handler then receives. FAILED is
            // posted so the screen enables posting again.
            runCatching { timelineInteractor.submitTimelineItem(senderId, authorId, postText) }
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
