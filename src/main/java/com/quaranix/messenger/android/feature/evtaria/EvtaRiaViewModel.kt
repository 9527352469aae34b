/*
 * Builds a paged list for one page type. loadPages sets the requested type, switchMap turns it
 * into a fresh paged list, and each data source its factory makes fetches pages from the server,
 * keyed by page number. The latest source is kept so that refresh can invalidate it, which makes
 * the factory create a new source starting from page 0. Network calls run blocking on the paging
 * thread inside coroutineCtx, and failures are passed to errorHandler and end the list.
 */
package com.quaranix.messenger.android.feature.evtaria

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.base2.BaseViewModel
import app.data.TranslationsRepository
import app.error.ErrorHandler
import app.push.PageWithSubscriptionInfo
import app.repository.PageRepository
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * One list of the page directory: the pages the user follows or all pages ("pageLocalType"
 * argument), page by page from the server.
 */
class EvtaRiaViewModel(
    private val page: PageRepository,
    private val errorHandler: ErrorHandler,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository) {

    /** Which list this is; null without the argument, and then nothing is loaded. */
    val pageLocalType: PageLocalType? =
        savedStateHandle.get<String>("pageLocalType")?.let { name -> PageLocalType.values().firstOrNull { it.name == name } }

    /** Whether the first load is running. */
    val initialLoadState = MutableLiveData<Boolean>()

    /**
     * Each posted type, even the same one again, builds a new paged list.
     */
    private val requestedType = MutableLiveData<PageLocalType>()

    /**
     * The source the factory made last, replaced on each create; refresh invalidates it.
     */
    private var dataSource: DataSource<Int, Page>? = null

    val pagedList: LiveData<PagedList<Page>> = requestedType.switchMap { type ->
        LivePagedListBuilder(
            object : DataSource.Factory<Int, Page>() {
                override fun create(): DataSource<Int, Page> = PagesSource(type).also { dataSource = it }
            },
            PageRepository.pagedListConfig
        ).build()
    }

    /** Loads the list of [type]. */
    fun loadPages(type: PageLocalType) {
        // postValue, so any thread may call this; when two posts come before the main thread runs,
        // only the last one is kept.
        requestedType.postValue(type)
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        initialLoadState.postValue(true)
        // The flag is cleared by the next loadInitial. With no source yet, the list starts from
        // the argument's type; with neither, nothing loads.
        dataSource?.invalidate() ?: pageLocalType?.let { loadPages(it) }
    }

    /** Page [number] of the list [type] and whether it is the last one. */
    private suspend fun loadPage(type: PageLocalType, number: Int): Pair<List<Page>, Boolean> = try {
        // The followed list asks for subscribed pages only; for all pages the filter is left out
        // (null), not sent as false.
        val subscribedOnly = if (type == PageLocalType.SUBSCRIBED) true else null
        val response = page.api.getPages(number, PageRepository.PAGE_SIZE, subscribedOnly)
        val body = response.body()
        // An error response or a missing body becomes an HttpException, handled below like any
        // other failure.
        if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
        val pages = body.content.orEmpty().map {
            // A page is marked as followed only in the followed list, and each page is tagged with
            // the list type it came from.
            PageWithSubscriptionInfo(it, subscribed = type == PageLocalType.SUBSCRIBED, autoSubscribe = false)
                .toPage().copy(localType = type)
        }
        Pair(pages, body.last)
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so a cancelled load is not reported as an error.
        throw e
    } catch (e: Exception) {
        errorHandler.handle(e)
        // Any other failure is reported and ends the list: no rows and "last", so no further page
        // is requested.
        Pair(emptyList(), true)
    }

    private inner class PagesSource(private val type: PageLocalType) : PageKeyedDataSource<Int, Page>() {

        /**
         * The paging callbacks are synchronous, so the suspend load runs blocking on the paging
         * thread, within coroutineCtx.
         */
        private fun load(number: Int): Pair<List<Page>, Boolean> =
            runBlocking { withContext(coroutineCtx) { loadPage(type, number) } }

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Page>) {
            val (pages, last) = load(0)
            initialLoadState.postValue(false)
            // The list starts at page 0, and the next key is 1 unless page 0 was the last; a
            // one-page list gives null and loading stops.
            callback.onResult(pages, null, if (last) null else 1)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Page>) {
            // The list only grows forward, so nothing comes before page 0.
            callback.onResult(emptyList(), null)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Page>) {
            val (pages, last) = load(params.key)
            // Key n loads page n and offers n + 1 as long as the server says more pages follow.
            callback.onResult(pages, if (last) null else params.key + 1)
        }
    }
}
