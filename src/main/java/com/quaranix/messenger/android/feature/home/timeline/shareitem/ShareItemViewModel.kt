/*
 * Builds the state of the share screen. On creation it loads the post named by the saved-state id
 * on the IO dispatcher and publishes it as a SharedItemUiModel, which stays all-empty until then.
 * A search reloads the first page of share targets through the inherited loadTargets, then appends
 * matching pages and communities that are not yet listed. It keeps a count of those extras so that
 * loadNextPage can find the server page index from the list size.
 */
package com.quaranix.messenger.android.feature.home.timeline.shareitem

import app.repository.ChannelSyncUseCase
import androidx.compose.runtime.mutableStateOf
import app.repository.ShareItemRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import app.chat.ContactRepository
import app.chat.UploadRepository
import ie.ComposerBaseViewModel
import ie.RecipientUiModel
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lg.Resource
import lg.ResourceLoading
import app.data.TranslationsRepository
import share.SharedItemUiModel
import app.analytics.FileHelper
import app.analytics.Uniqizer
import app.sync.UploadManager

class ShareItemViewModel(
    val coroutineCtx: CoroutineContext,
    sharedPrefsStorage: SharedPrefsStorage,
    val recipientRepository: ChannelSyncUseCase,
    val shareItemRepository: ShareItemRepository,
    contactRepository: ContactRepository,
    savedStateHandle: SavedStateHandle,
    attachmentDaoWrapper: UploadRepository,
    uniqizer: Uniqizer,
    fileUploader: UploadManager,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
) : ComposerBaseViewModel(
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
     * Missing keys give empty strings rather than null, so loadShareItem always has an id to pass
     * to the repository.
     */
    val shareablePostId = savedStateHandle.get<String>("shareable_post_id") ?: ""
    val shareablePostType = savedStateHandle.get<String>("shareable_post_type") ?: ""

    /**
     * Placeholder with every field empty; only loadShareItem replaces it, so it stays when the
     * item can't be read.
     */
    private val _shareItemState = MutableStateFlow(
        SharedItemUiModel(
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
    val shareItemStateFlow: StateFlow<SharedItemUiModel> get() = _shareItemState

    /**
     * Loading stands for "not shared yet".
     */
    private val _searchResultState = MutableStateFlow<Resource<String>>(
        ResourceLoading(
        )
    )
    /**
     * Typed as MutableStateFlow, so holders of this property can set the value, not just read it.
     */
    val searchResultStateFlow: MutableStateFlow<Resource<String>> get() = _searchResultState

    /** Shares the item; the share screen's send action calls it. */
    val shareRepository get() = shareItemRepository
    val sharedItemId get() = shareablePostId
    val sharedItemType get() = shareablePostType
    /** Who shares: the signed-in user. */
    val userProvider get() = sharedPrefsStorage
    /** The message the user adds to the share. */
    val messageText = mutableStateOf("")

    private val _searchTermState = mutableStateOf("")
    val searchTermState get() = _searchTermState

    /**
     * Only combined into coroutineContext; the launches in this class run in viewModelScope, so
     * cancelling this job does not stop them.
     */
    val job: CompletableJob = Job()

    /** Pages and communities added to the targets by a search; they are not part of any server page. */
    private var appendedTargetCount = 0

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadShareItem()
        }
    }

    /**
     * Appended search targets are subtracted first, so only server results decide the page. For
     * example, 45 targets with 5 appended give 40 / 20 = page 2, while 41 server results round up
     * to page 3. The index is computed before the launch, from the list as it is at the time of
     * the call.
     */
    override fun loadNextPage(searchTerm: String) {
        // Index of the next page, with 20 results per page
        val loadedPages = ceil((targetItems.size - appendedTargetCount).toDouble() / 20).toInt()
        viewModelScope.launch {
            loadTargets(term = searchTerm, page = loadedPages, reset = false)
        }
    }

    override fun search(term: String) {
        // Set synchronously, before the reload starts, so the new term is visible at once.
        currentSearchTerm.value = term
        viewModelScope.launch {
            // Zeroed before the reload, so until the new extras are appended the page index counts
            // every target as a server result.
            appendedTargetCount = 0
            loadTargets(term = term, page = 0, reset = true)
            // pages and communities can be share targets too
            val extraTargets = shareItemRepository.getPagesAndCommunities(term).filter { found -> targetItems.none { it.recipient.id == found.id } }.map { RecipientUiModel(it) }
            appendedTargetCount = extraTargets.size
            targetItems.addAll(extraTargets)
        }
    }

    /**
     * Reads the shared item from the server and shows it; the empty state stays when it can't be
     * read.
     */
    private suspend fun loadShareItem() {
        // A null item ends the load here, leaving the placeholder.
        val item = shareItemRepository.getItem(shareablePostId) ?: return
        val author = item.author
        // accessType comes from the saved state, not the item. createdAt and timestamp both hold
        // item.created, editedAt is always empty, and a missing message, sender or author field
        // becomes an empty string.
        _shareItemState.value = SharedItemUiModel(
            accessType = shareablePostType,
            content = item.data.message.orEmpty(),
            createdAt = item.created.toString(),
            creatorId = author?.id.orEmpty(),
            contextUuid = item.timelineSenderId.orEmpty(),
            type = item.itemType.name,
            editedAt = "",
            displayName = author?.displayName.orEmpty(),
            profilePictureUrl = author?.imageUrls?.avatar.orEmpty(),
            timestamp = item.created.toString(),
        )
    }
}
