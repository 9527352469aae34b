/*
 * Backs a contact picker. search turns the typed text into a SQL condition over contact fields,
 * builds a paged LiveData from the contact DAO for it and makes that the single source feeding
 * results. Each new query removes the previous paged source first, so results carries only the
 * latest query's pages. The titles are read once at construction. The new colleagues row is
 * changed through suspend writers that run on dbExecutor and then let Room's invalidation tracker
 * update its paged list.
 */
package app.filter

import app.persistence.dao.inTransaction
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.TranslationsRepository
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.model.Contact
import app.error.ErrorHandler
import app.search3.FunctionObserver
import app.persistence.dao.ContactDao2
import app.persistence.dao.NewColleaguesDao
import app.prefs.SharedPrefsStorage
import app.repository.SocketHelper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.quaranix.beats.engage.android.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ContactSearchViewModel(
    mainScheduler: Scheduler,
    contactsInteractor: SocketHelper,
    val viewModelErrorHandler: ErrorHandler,
    private val contactDao: ContactDao2,
    val newColleagues: LiveData<out PagedList<*>>,
    private val newColleagueDao: NewColleaguesDao,
    private val dbExecutor: Executor,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val includeSelf: Boolean,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    val loadState: MutableLiveData<Any?> = MutableLiveData()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * This is the paged source currently attached to results. It stays null until the first
     * search, so that first call builds a source even for an empty query.
     */
    private var pagedList: LiveData<PagedList<Contact>>? = null
    private var query: String = ""
    val results: MediatorLiveData<PagedList<Contact>> = MediatorLiveData()
    val colleaguesTitle: String
    val createGroupTitle: String
    val createChannelTitle: String

    init {
        // Each call blocks the constructing thread until the string is resolved, and these three
        // titles then stay fixed for the view model's life.
        colleaguesTitle = translationsRepository.getStringBlocking(R.string.tab_colleagues_title)
        createGroupTitle = translationsRepository.getStringBlocking(R.string.messaging_create_group_channel)
        createChannelTitle = translationsRepository.getStringBlocking(R.string.messaging_create_channel_title)
    }

    /**
     * Observed form of the same text as createGroupTitle, for views that observe it rather than
     * read it once.
     */
    val createGroupLabel = translationsRepository.observeString(R.string.messaging_create_group_channel)

    /** The text last searched for (the picker's layout shows it). */
    val searchQuery: MutableLiveData<String> = MutableLiveData("")

    override fun onCleared() {
        disposables.clear()
    }

    /** Drops one colleague from the new colleagues row (swiped away); the paged row follows the table. */
    internal suspend fun removeNewColleague(item: app.chat.model.NewColleagueItem) {
        // Runs on dbExecutor, and the adapter's handle runs inside one transaction so its writes
        // are applied together.
        kotlinx.coroutines.withContext(dbExecutor.asCoroutineDispatcher()) {
            val database = newColleagueDao.database
            database.inTransaction { app.persistence.dao.ColleagueEntityAdapter(database, 0).handle(item.newColleague) }
        }
    }

    /** Empties the new colleagues row (its "clear" button). */
    suspend fun clearNewColleagues() {
        writeNewColleagues("DELETE FROM `newColleagues`", emptyArray())
    }

    /**
     * Runs raw SQL on the writable database without the DAO, then asks the invalidation tracker to
     * recheck tables so observers such as newColleagues reload.
     */
    private suspend fun writeNewColleagues(sql: String, args: Array<Any?>) {
        kotlinx.coroutines.withContext(dbExecutor.asCoroutineDispatcher()) {
            val database = newColleagueDao.database
            database.openHelper.writableDatabase.execSQL(sql, args)
            database.invalidationTracker.refreshVersionsAsync()
        }
    }

    fun search(value: String) {
        searchQuery.value = value
        // Repeating the current text only updates searchQuery; a new text, or the first call,
        // rebuilds the source.
        if (query != value || pagedList == null) {
            query = value
            // Detaches the old paged list so pages from the previous query stop reaching results.
            pagedList?.let { results.removeSource(it) }

            // Example: "ann  smith" splits into "ann", "" and "smith"; trimming and dropping
            // blanks leaves two terms.
            val terms = query.split(" ")
                .map(String::trim)
                .filter(String::isNotBlank)

            val fromClause = buildString {
                if (!includeSelf) {
                    append("contact.id != \"${sharedPrefsStorage.getUserId()}\"")
                }
            }

            // With no terms the condition matches every row.
            val whereClause = if (terms.isEmpty()) {
                "1 = 1"
            } else {
                // Each term must appear in at least one of the six fields, and the terms are
                // joined with AND, so "ann smith" needs both somewhere in the row.
                terms.joinToString(" AND ") { term ->
                    // double any quote so a term cannot end the quoted literal
                    val safeTerm = term.replace("\"", "\"\"")
                    """((displayName LIKE "%$safeTerm%") OR (jobTitle LIKE "%$safeTerm%") OR (department LIKE "%$safeTerm%") OR (location LIKE "%$safeTerm%") OR (email LIKE "%$safeTerm%") OR (slug LIKE "%$safeTerm%") )"""
                }
            }

            // With includeSelf false the id condition goes first, for example contact.id != "<id>"
            // AND (…ann…) AND (…smith…).
            val query = whereClause.let {
                if (fromClause.isNotBlank()) "$fromClause AND $it"
                else it
            }
            val pagedListProvider = contactDao.searchContacts(
                query,
                ""
            )

            // Pages hold 80 rows; the builder's defaults make the first load 240 rows and prefetch
            // 80 ahead.
            val config = PagedList.Config.Builder().setPageSize(80).build()

            // created but unused; pages are fetched on dbExecutor
            ArchTaskExecutor.getIOThreadExecutor().asCoroutineDispatcher()
            val fetchDispatcher = dbExecutor.asCoroutineDispatcher()
            val pageSourceFactory = pagedListProvider.asPagingSourceFactory(fetchDispatcher)

            // Pages are fetched on dbExecutor. Loading starts once results is observed, because
            // MediatorLiveData observes its sources only while it is active.
            pagedList = LivePagedListBuilder(pageSourceFactory, config)
                .setCoroutineScope(GlobalScope)
                .setFetchExecutor(dbExecutor)
                .build()

            // Every list the source emits replaces results.value.
            results.addSource(pagedList!!, FunctionObserver(26) { list: PagedList<Contact> -> results.value = list })
        }
    }

    /**
     * Builds the view model of a contact list screen through [create] (its paging factory's
     * create, which says whether the signed-in user is listed).
     */
    class Factory(
        owner: androidx.savedstate.SavedStateRegistryOwner,
        private val create: () -> ContactSearchViewModel,
    ) : androidx.lifecycle.AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Key, modelClass and handle are ignored, so the cast holds only when a
         * ContactSearchViewModel is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: androidx.lifecycle.SavedStateHandle,
        ): T = create() as T
    }
}
