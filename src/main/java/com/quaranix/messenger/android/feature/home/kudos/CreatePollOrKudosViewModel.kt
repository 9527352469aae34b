/*
 * Holds the kudos or poll composer's state: the question, the chosen kudos kind, the poll answers
 * and flags, and a UI model of translated labels that init fills in on the IO dispatcher. The feed
 * type and create type come from the saved state, and the feed type decides which source keeps
 * selectedSender current: the page list, the distinct sender stream or the community. Target
 * search and paging call the inherited loadTargets. A search starts again from page 0, and each
 * later page builds on the targets already loaded. Uploaded attachments become UploadedFile
 * records.
 */
package com.quaranix.messenger.android.feature.home.kudos

import app.repository.ComposerGuard
import app.repository.PageRepository
import app.repository.TimelineRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.kudos.ui.CreatePollOrKudosUiModel
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.UploadState
import dm.UploadedFile
import app.blog.FeedType
import app.chat.UploadRepository as AttachmentDaoWrapper
import app.chat.ContactRepository
import ie.ComposerBaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import app.data.CommunityRepository
import app.data.TranslationsRepository
import app.timeline.TimelineCreateType
import app.error.ErrorHandler
import app.analytics.AnalyticsTracker
import app.analytics.FileHelper
import app.analytics.Uniqizer
import app.sync.UploadManager
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

class CreatePollOrKudosViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val recipientRepository: ComposerGuard,
    contactRepository: ContactRepository,
    val viewModelErrorHandler: ErrorHandler,
    sharedPrefsStorage: SharedPrefsStorage,
    private val coroutineCtx: CoroutineContext,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    uniqizer: Uniqizer,
    fileUploader: UploadManager,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
    private val pageRepository: PageRepository,
    private val communityRepository: CommunityRepository,
    val timelineInteractor: TimelineRepository,
    private val mixpanelManager: AnalyticsTracker
) : ComposerBaseViewModel(sharedPrefsStorage, contactRepository, coroutineCtx, attachmentDaoWrapper, uniqizer, fileUploader, translationsRepository, fileHelper), CoroutineScope {

    /**
     * Launches made through this CoroutineScope run on coroutineCtx under this job, while init and
     * paging use viewModelScope.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Empty when no senderId was passed. The page branch then skips its lookup, but the group
     * branch still observes the empty id.
     */
    val senderId: String = savedStateHandle["senderId"] ?: ""
    /**
     * Without a saved feedType, the personal timeline's sender stream is observed.
     */
    private val feedType: FeedType =
        savedStateHandle["feedType"] ?: FeedType.PERSONAL_TIMELINE
    /**
     * Defaults to kudos, which makes the action label read send instead of create poll.
     */
    private val timelineCreateType: TimelineCreateType =
        savedStateHandle["timelineCreateType"] ?: TimelineCreateType.KUDOS

    private val _question = mutableStateOf("")
    val question: MutableState<String> = _question
    val optionsTypeList = listOf("celebrate", "appreciate", "recognize")
    private val _selectedOptionType = mutableStateOf(optionsTypeList.first())
    val selectedOptionType: MutableState<String> = _selectedOptionType
    private val _viewPollClicked = mutableStateOf(false)
    val viewPollClicked: MutableState<Boolean> = _viewPollClicked
    private val _pollCreated = mutableStateOf(false)
    val pollCreated: MutableState<Boolean> = _pollCreated

    /**
     * Every label starts empty, so the screen can render before init emits the translated model.
     */
    private val _flow = MutableStateFlow(
        CreatePollOrKudosUiModel(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
        )
    )
    val flow: MutableStateFlow<CreatePollOrKudosUiModel> = _flow

    // Poll answers, starting with two empty entries
    private val _answers = mutableStateListOf("", "")
    val answers: SnapshotStateList<String> = _answers

    init {
        // An empty search at creation loads page 0 of the targets right away.
        search("")
        // Each label reads translatedText's current value, and a null value becomes an empty label
        // instead of waiting for the translation.
        viewModelScope.launch(Dispatchers.IO) {
            _flow.emit(
                CreatePollOrKudosUiModel(
                    closeText = translatedText(R.string.close).value.orEmpty(),
                    bottomText = translatedText(R.string.which_kind_of_kudos).value.orEmpty(),
                    kudosText = translatedText(R.string.kudos_type).value.orEmpty(),
                    questionText = translatedText(R.string.kudos_question_placeholder).value.orEmpty(),
                    createText = if (timelineCreateType == TimelineCreateType.KUDOS) translatedText(R.string.send).value.orEmpty() else translatedText(R.string.create_poll).value.orEmpty(),
                    celebrateText = translatedText(R.string.kudos_celebrate).value.orEmpty(),
                    appreciateText = translatedText(R.string.kudos_appreciate).value.orEmpty(),
                    recognizeText = translatedText(R.string.kudos_recognize).value.orEmpty(),
                    answerInfoText = translatedText(R.string.poll_answer_info).value.orEmpty(),
                    anonymousResultsInfoText = translatedText(R.string.poll_anonymous_results_info).value.orEmpty(),
                    allowChangeVoteInfoText = translatedText(R.string.poll_allow_change_vote_info).value.orEmpty(),
                    allowParticipantsInfoText = translatedText(R.string.poll_allow_add_participants_info).value.orEmpty(),
                    viewResultsText = translatedText(R.string.viewResults).value.orEmpty(),
                    votesText = translatedText(R.string.poll_voted_at).value.orEmpty())
            )
        }
        if (this.feedType == FeedType.PAGE){
            if ( senderId.isNotEmpty()){
                viewModelScope.launch(Dispatchers.IO) {
                    // Each new page list resolves the sender again, and if no page has senderId,
                    // the sender becomes null.
                    pageRepository.getPages().collect { pages ->
                        val page = pages.firstOrNull { it.id == senderId }
                        selectedSender = page?.toSender()
                    }
                }
            }
        }
        // This follows the distinct sender stream whatever senderId holds.
        if (this.feedType == FeedType.PERSONAL_TIMELINE){
            viewModelScope.launch{
                recipientRepository.distinctSender.collect { sender ->
                    selectedSender = sender
                }
            }
        }

        // A null community clears the sender.
        if (this.feedType == FeedType.GROUP) {
            viewModelScope.launch {
                communityRepository.observeCommunity(senderId).collect { sender ->
                    selectedSender = sender?.toGroupSender()
                }
            }
        }
    }

    /**
     * Properties are initialised in declaration order, so this is created after the init block.
     * The activity observes it when opening a sender fails.
     */
    val noPermissionSubtitle = translatedText(R.string.shared_no_permission_subtitle)

    // Requests the page after the targets already loaded, 20 per page
    override fun loadNextPage(searchTerm: String) {
        // Pages are 0-based and hold 20 each, so 40 loaded targets give ceil(2.0) = 2, the page
        // after pages 0 and 1. A partial page, such as 45 targets, rounds up to 3.
        val lastPage: Int = ceil((targetItems.size.toDouble() / 20)).toInt()
        // The Deferred is never awaited, so the call returns at once while loading runs in
        // viewModelScope.
        viewModelScope.async {
            loadTargets(searchTerm, lastPage, reset = false)
        }
    }

    override fun search(term: String) {
        // The term is stored in currentSearchTerm before page 0 is loaded with reset set.
        currentSearchTerm.value = term
        viewModelScope.async {
            loadTargets(term, 0, reset = true)
        }
    }


    /**
     * Only UPLOADED attachments are kept, and a missing server id, name or content type becomes an
     * empty string. A null attachment list gives an empty list.
     */
    fun getUploadedFiles(): List<UploadedFile> =
        attachments.value
            ?.filter { it.uploadState == UploadState.UPLOADED }
            ?.map { UploadedFile(it.serverUid ?: "", it.filename ?: "", it.contentType ?: "") }
            ?: emptyList()

}
