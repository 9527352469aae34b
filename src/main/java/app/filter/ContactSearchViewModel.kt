package app.filter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.TranslationsRepository
import app.errors.ErrorHandler
import app.executors.AppExecutors
import app.inject.ActionObserver
import app.mappers.RowMappers
import app.paging.CommentPageRefresh
import app.paging.CommentPagedConfigBuilder
import app.paging.CommentPagedLiveData
import app.persistence.dao.ContactDao2
import app.persistence.dao.NewColleagueDao
import app.prefs.SharedPrefsStorage
import app.repository.SocketHelper
import app.rx.DisposableBag
import app.schedulers.AppScheduler
import app.tasks.CommentExecutorTask
import app.ui.actions.ActionDispatcher
import com.quaranix.beats.engage.android.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ContactSearchViewModel(
    mainScheduler: AppScheduler,
    contactsInteractor: SocketHelper,
    private val viewModelErrorHandler: ErrorHandler,
    private val contactDao: ContactDao2,
    private val newColleagues: CommentPagedLiveData,
    private val newColleagueDao: NewColleagueDao,
    private val dbExecutor: Executor,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val includeSelf: Boolean,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    val loadState: MutableLiveData<Any?> = MutableLiveData()
    private val disposables: DisposableBag = DisposableBag(0)
    private var pagedList: CommentPagedLiveData? = null
    private var query: String = ""
    val results: MediatorLiveData<Any?> = MediatorLiveData()
    val colleaguesTitle: String
    val createGroupTitle: String
    val createChannelTitle: String

    init {
        colleaguesTitle = translationsRepository.getFormattedString(R.string.tab_colleagues_title)
        createGroupTitle = translationsRepository.getString(R.string.messaging_create_group_channel)
        createChannelTitle = translationsRepository.getString(R.string.messaging_create_channel_title)
    }

    val createGroupLabel = translationsRepository.getStringLiveData(R.string.messaging_create_group_channel)

    override fun onCleared() {
        disposables.clear()
    }

    fun search(value: String) {
        // Rebuilds only when the text changes or no list exists yet, so repeating the same query
        // keeps the current paging and its position.
        if (query != value || pagedList == null) {
            query = value
            // Detach the old list first so results never merges rows from two queries.
            pagedList?.let { results.removeSource(it) }

            // Splitting on single spaces leaves empty pieces between repeated spaces; trimming and
            // dropping blanks means "  ann  lee " gives ["ann", "lee"].
            val terms = query.split(" ")
                .map(String::trim)
                .filter(String::isNotBlank)

            val fromClause = buildString {
                if (!includeSelf) {
                    // Excludes the signed-in user by id unless includeSelf is set; the id goes
                    // into the query between quotes.
                    append("contact.id != \"${sharedPrefsStorage.getUserId()}\"")
                }
            }

            // With no terms the condition is always true, so an empty or blank query lists every
            // contact.
            val whereClause = if (terms.isEmpty()) {
                "1 = 1"
            } else {
                // Every term must match at least one field, so "ann sales" finds contacts whose
                // name holds "ann" and whose department holds "sales".
                terms.joinToString(" AND ") { term ->
                    // double any quote so a term cannot end the quoted literal
                    val safeTerm = term.replace("\"", "\"\"")
                    """((displayName LIKE "%$safeTerm%") OR (jobTitle LIKE "%$safeTerm%") OR (department LIKE "%$safeTerm%") OR (location LIKE "%$safeTerm%") OR (email LIKE "%$safeTerm%") OR (slug LIKE "%$safeTerm%") )"""
                }
            }

            // The user filter and the term conditions are ANDed; with no user filter the term
            // conditions stand alone.
            val query = whereClause.let {
                if (fromClause.isNotBlank()) "$fromClause AND $it"
                else it
            }
            val pagedListProvider = contactDao.searchContacts(
                query,
                ""
            ).map(RowMappers(29))

            val config = CommentPagedConfigBuilder().setPageSize(80).build()

            // created but unused; pages are fetched on dbExecutor
            AppExecutors.ioThreadExecutor.asCoroutineDispatcher()
            // Page loads and the source task share this one dispatcher, so queries never run on
            // the main thread.
            val fetchDispatcher = dbExecutor.asCoroutineDispatcher()
            val pageSourceFactory = CommentPageRefresh(
                fetchDispatcher,
                CommentExecutorTask(22, fetchDispatcher, pagedListProvider)
            )

            // Results are posted on the main thread, while loading runs on fetchDispatcher.
            pagedList = CommentPagedLiveData(
                GlobalScope,
                config,
                null,
                pageSourceFactory,
                AppExecutors.mainThreadExecutor.asCoroutineDispatcher(),
                fetchDispatcher
            )

            // The new list becomes the only source of results until the next rebuild.
            results.addSource(pagedList!!, ActionObserver(26, ActionDispatcher(this, 26)))
        }
    }
}
