/*
 * Shows the user's active bookmarks as a paged list and reports whether the list is empty or
 * loading. Rows come from the bookmark DAO: each entity becomes a bookmark, then a BookmarkItem
 * flagged when its id is in pendingItems. When paging finds no rows, the boundary callback
 * launches updateEmptyState, which asks the repository for bookmarks and posts hasBookmarks and
 * isEmpty. loadBookmarks runs the same check with isLoading and errorEvent around it. All
 * coroutines run on the injected context plus a job that onCleared cancels.
 */
package com.quaranix.messenger.android.feature.bookmark

import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base2.BaseViewModel
import app.chat.ContactRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.repository.AppsRepository
import app.data.TranslationsRepository
import app.analytics.AnalyticsTracker

class SavedBookmarkViewModel(
    private val bookmarkRepository: AppsRepository,
    translationsRepository: TranslationsRepository,
    private val contactRepository: ContactRepository,
    val mixpanelManager: AnalyticsTracker,
    private val coroutineCtx: CoroutineContext
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A getter, so job is read at each launch and is already set by then, though declared below.
     */
    override val coroutineContext: CoroutineContext get() = (coroutineCtx + job)
    private val job: CompletableJob = Job()

    val isEmpty = MutableLiveData<Long?>(null)
    val isLoading = MutableLiveData<Boolean>(false)
    val hasBookmarks = MutableLiveData<Boolean>(true)

    /**
     * Read only while rows are mapped, so a change shows after the data source loads again.
     */
    val pendingItems = arrayListOf<String>()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    val bookmarkPager = run {
        // Pages of 20 rows, a first load of 20, and the next page is requested within 2 rows of
        // the end.
        val pageConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(2)
            .build()

        val dataSourceFactory = bookmarkRepository.bookmarkDao.getActiveBookmarks()
            .map { entity -> entity.toBookmark() }
            .map { bookmark -> BookmarkItem(bookmark, pendingItems.contains(bookmark.id)) }

        LivePagedListBuilder(dataSourceFactory, pageConfig)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<BookmarkItem>() {
                // The callback cannot suspend, so the check runs in a new coroutine of this scope.
                override fun onZeroItemsLoaded() {
                    launch {
                        updateEmptyState()
                    }
                }
            })
            .build()
    }

    /** A failure of the last [loadBookmarks]; null while none happened. */
    val errorEvent = MutableLiveData<Throwable?>()

    /**
     * Loads the first page of bookmarks from the server again (pull to refresh, screen start);
     * [isLoading] is true meanwhile and a failure goes to [errorEvent].
     */
    fun loadBookmarks() {
        launch {
            isLoading.postValue(true)
            try {
                updateEmptyState()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEvent.postValue(e)
            } finally {
                // Clears the flag after success, failure or cancellation alike.
                isLoading.postValue(false)
            }
        }
    }

    /**
     * An empty result posts false to hasBookmarks and 0 to isEmpty; otherwise true goes to hasBookmarks.
     */
    suspend fun updateEmptyState() {
        val bookmarkIds = bookmarkRepository.getBookmarks("0")

        if (bookmarkIds.isEmpty()) {
            hasBookmarks.postValue(false)
            isEmpty.postValue(0L)
        } else {
            hasBookmarks.postValue(true)
        }
    }
}
