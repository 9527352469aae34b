package com.quaranix.messenger.android.feature.home.timeline.shareitem

import app.repository.ChannelSyncUseCase
import app.repository.ComposerGuard
import app.repository.ShareItemRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import app.chat.ContactRepository
import app.chat.UploadRepository
import app.views.bind.LikeLongClickListener
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lg.SearchResult
import app.data.TranslationsRepository
import share.ShareItemUiModel
import app.analytics.FileHelper
import app.analytics.Tag
import app.sync.UploadManager

class ShareItemViewModel(
    val coroutineCtx: CoroutineContext,
    sharedPrefsStorage: SharedPrefsStorage,
    val recipientRepository: ChannelSyncUseCase,
    val shareItemRepository: ShareItemRepository,
    contactRepository: ContactRepository,
    savedStateHandle: SavedStateHandle,
    attachmentDaoWrapper: UploadRepository,
    uniqizer: Tag,
    fileUploader: UploadManager,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
) : LikeLongClickListener(
    sharedPrefsStorage,
    contactRepository,
    coroutineCtx,
    attachmentDaoWrapper,
    uniqizer,
    fileUploader,
    translationsRepository,
    fileHelper,
), CoroutineScope {
    /**
     * Missing arguments fall back to an empty id and type rather than failing at construction.
     */
    val shareablePostId = savedStateHandle.get<String>("shareable_post_id") ?: ""
    val shareablePostType = savedStateHandle.get<String>("shareable_post_type") ?: ""

    /**
     * Starts with every field empty so collectors have a value before the item has loaded.
     */
    private val _shareItemState = MutableStateFlow(
        ShareItemUiModel(
            accessType = "",
            content = "",
            createdAt = "",
            creatorId = "",
            contextUuid = "",
            type = "",
            editedAt = "",
            displayName = "",
            profilePictureUrl = "",
            timestamp = "",
        )
    )
    val shareItemStateFlow: StateFlow<ShareItemUiModel> get() = _shareItemState

    /**
     * Empty entry id and null title stand for "no search result yet".
     */
    private val _searchResultState = MutableStateFlow(
        SearchResult(
            entryId = "",
            contextTitle = null,
        )
    )
    val searchResultStateFlow: StateFlow<SearchResult> get() = _searchResultState

    private val _searchTermState = ComposerGuard.stateOf("")
    val searchTermState get() = _searchTermState

    val job: CompletableJob = Job()

    /**
     * Work launched on this scope runs on the injected context and stops together when the job is
     * cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    init {
        // The item loads on the IO dispatcher so disk or network work stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            loadShareItem()
        }
    }

    override fun loadNextPage(searchTerm: String) {
        // Index of the next page, with 20 results per page
        val loadedPages = ceil(searchResults.size.toDouble() / 20).toInt()
        viewModelScope.launch {
            // Not a new search, so new results are added after the ones already loaded.
            searchShareTargets(q = searchTerm, page = loadedPages, isFromNewSearch = false)
        }
    }

    override fun search(term: String) {
        // The term is stored first so later page loads use the same query.
        currentSearchTerm.value = term
        viewModelScope.launch {
            // A new term always restarts from page 0.
            searchShareTargets(q = term, page = 0, isFromNewSearch = true)
        }
    }
}
