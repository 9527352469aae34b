package ie

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.FileHelper
import app.analytics.Uniqizer
import app.chat.ContactRepository
import app.chat.UploadRepository
import app.chat.model.Sender
import app.data.TranslationsRepository
import app.home.AttachmentUploadViewModel
import app.prefs.SharedPrefsStorage
import app.repository.ChannelSyncUseCase
import app.sync.UploadManager
import kotlin.coroutines.CoroutineContext

/**
 * Base of the composers that send something to chosen recipients (kudos, poll, share): the
 * sender the item is posted as, the searchable and pageable list of possible recipients
 * ([targetItems], 20 per page) with the user's picks, and the attachments of
 * [AttachmentUploadViewModel].
 */
abstract class ComposerBaseViewModel(
    val sharedPrefsStorage: SharedPrefsStorage,
    val contactRepository: ContactRepository,
    coroutineCtx: CoroutineContext,
    attachmentDaoWrapper: UploadRepository,
    uniqizer: Uniqizer,
    fileUploader: UploadManager,
    translationsRepository: TranslationsRepository,
    fileHelper: FileHelper,
) : AttachmentUploadViewModel(uniqizer, fileUploader, attachmentDaoWrapper, coroutineCtx, translationsRepository, fileHelper) {

    /** The sender the item is posted as (the user, a page or a community); null until known. */
    var selectedSender: Sender? by mutableStateOf(null)

    /** The search term the loaded targets were found with. */
    val currentSearchTerm: MutableState<String> = mutableStateOf("")

    /** The recipients found so far for [currentSearchTerm], page after page. */
    val targetItems: SnapshotStateList<RecipientUiModel> = mutableStateListOf()

    /** The recipients the user has picked. */
    val selectedTargets: List<RecipientUiModel>
        get() = targetItems.filter { it.isSelected }

    /**
     * The translation of [resId] as it reads now (the translations are loaded first if needed),
     * held in live data so that a screen can also observe it.
     */
    fun translatedText(@StringRes resId: Int): LiveData<String> = MutableLiveData(text(resId))

    private val recipientSearch = ChannelSyncUseCase(contactRepository)

    /** Starts a new search for recipients matching [term], from the first page. */
    abstract fun search(term: String)

    /** Loads the page of recipients after those already loaded for [searchTerm]. */
    abstract fun loadNextPage(searchTerm: String)

    /**
     * Loads page [page] (20 recipients) matching [term]; [reset] drops the targets loaded before
     * (a new search), else the page is added after them. Picks of recipients still listed stay.
     */
    suspend fun loadTargets(term: String, page: Int, reset: Boolean) {
        val found = recipientSearch.getRecipients(term, page, PAGE_SIZE)
        val selectedIds = selectedTargets.map { it.recipient.id }.toSet()
        if (reset) targetItems.clear()
        val known = targetItems.map { it.recipient.id }.toSet()
        targetItems.addAll(
            found.filter { it.id !in known }
                .map { RecipientUiModel(it, it.id in selectedIds) }
        )
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
