package app.ui.actions

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.base2.FeatureFlags
import app.data.toCommunity
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import app.push.CommunityWithSubscriptionInfo
import app.push.PageWithSubscriptionInfo
import app.repository.CommentService
import com.quaranix.messenger.android.feature.search.SearchDomain
import com.quaranix.messenger.android.feature.search.SearchFilterGroup
import com.quaranix.messenger.android.feature.search.SearchFilterTypes
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.GeneratedAdapterFallbackFactory
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlin.coroutines.CoroutineContext

/**
 * The search for pages or communities (the server's workspaces) by a term and the filters the
 * user picked, over the server's REST search (`GET api/search`, `filters` "type=page" or
 * "type=workspace" plus one "filter=<id>" per picked filter), page by page. Each hit is shown as the
 * app's [com.quaranix.messenger.android.io.persistence.data.Page] or
 * [com.quaranix.messenger.android.io.persistence.data.Community], with the user's subscription to
 * it. Failed requests go to the [ErrorHandler] and end the list. (The component also hands it the
 * memory database, the comment service and the feature flags, which the search does not use.)
 */
class SearchRepository(
    private val apiInterface: CoyoApiInterface,
    @Suppress("UNUSED_PARAMETER") memoryDatabase: CoyoMemoryDatabase,
    private val sharedPrefsStorage: SharedPrefsStorage,
    @Suppress("UNUSED_PARAMETER") commentService: CommentService,
    private val coroutineContext: CoroutineContext,
    private val errorHandler: ErrorHandler,
    @Suppress("UNUSED_PARAMETER") featureFlags: FeatureFlags,
) {
    private val moshi = Moshi.Builder()
        .add(GeneratedAdapterFallbackFactory)
        .addLast(KotlinJsonAdapterFactory())
        .build()
    private val pageAdapter = moshi.adapter(PageItemResponse::class.java)
    private val communityAdapter = moshi.adapter(CommunityItemResponse::class.java)

    /**
     * The pages or communities ([domain]) matching [term] and the filters [filterIds] (none or
     * null: unfiltered; the "all" entry filters nothing), best matches first, as a paged list of
     * [PAGE_SIZE] items a page.
     */
    fun search(term: String, domain: SearchDomain, filterIds: ArrayList<String>?): LiveData<PagedList<Any>> {
        val filters = buildString {
            append(if (domain == SearchDomain.PAGE) "type=page" else "type=workspace")
            filterIds.orEmpty().filter { it != FilterDefaultIds.ALL.name }.forEach { append("&filter=").append(it) }
        }
        val factory = object : DataSource.Factory<Int, Any>() {
            override fun create(): DataSource<Int, Any> = SearchDataSource(term.trim(), domain, filters)
        }
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        return LivePagedListBuilder(factory, config).build()
    }

    /**
     * The categories of the pages or communities ([domain]) the user can find, as filters of the
     * group CATEGORIES (none selected), from the search's category aggregation
     * ([SearchFilterTypes] key); none when the server can't tell.
     */
    suspend fun categories(domain: SearchDomain): List<SearchFilter> =
        try {
            val key = if (domain == SearchDomain.PAGE) SearchFilterTypes.PAGE.value else SearchFilterTypes.COMMUNITY.value
            val type = if (domain == SearchDomain.PAGE) "type=page" else "type=workspace"
            val response = withContext(coroutineContext) { apiInterface.getSearchAggregations("", key, type, 1) }
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            ((body["aggregations"] as? Map<*, *>)?.get(key) as? List<*>).orEmpty().mapNotNull { entry ->
                val category = entry as? Map<*, *> ?: return@mapNotNull null
                val id = category["id"] as? String ?: return@mapNotNull null
                SearchFilter(id, category["name"] as? String ?: id, SearchFilterGroup.CATEGORIES.name)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyList()
        }

    /** Page [page] of the hits, as pages or communities, and whether it is the last one. */
    private suspend fun loadPage(term: String, domain: SearchDomain, filters: String, page: Int): Pair<List<Any>, Boolean> =
        try {
            val response = apiInterface.globalSearch(page, PAGE_SIZE, term, null, filters, SORT)
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpException(response)
            val hits = body.content.orEmpty()
            val items: List<Any> = if (domain == SearchDomain.PAGE) {
                val pages = hits.mapNotNull { pageAdapter.fromJsonValue(it) }
                val subscriptions = subscriptionsOf(pages.map { it.id })
                pages.map { PageWithSubscriptionInfo(it, subscriptions.containsKey(it.id), subscriptions[it.id] ?: false).toPage() }
            } else {
                val communities = hits.mapNotNull { communityAdapter.fromJsonValue(it) }
                val subscriptions = subscriptionsOf(communities.map { it.id })
                communities.map {
                    CommunityWithSubscriptionInfo(it, subscriptions.containsKey(it.id), subscriptions[it.id] ?: false)
                        .toCommunity(CommunityLocalType.ALL)
                }
            }
            Pair(items, body.last)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            Pair(emptyList(), true)
        }

    /**
     * The user's subscriptions to [ids]: whether each one is followed (a key) and, if so, whether
     * automatically; empty when the server can't tell.
     */
    private suspend fun subscriptionsOf(ids: List<String>): Map<String, Boolean> {
        if (ids.isEmpty()) return emptyMap()
        return try {
            val response = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), ids)
            response.body().orEmpty().associate { it.targetId to it.autoSubscribe }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            emptyMap()
        }
    }

    /** The hits of one search, loaded page by page (keys are the server's page numbers). */
    private inner class SearchDataSource(
        private val term: String,
        private val domain: SearchDomain,
        private val filters: String,
    ) : PageKeyedDataSource<Int, Any>() {

        private fun load(page: Int): Pair<List<Any>, Boolean> =
            runBlocking { withContext(coroutineContext) { loadPage(term, domain, filters, page) } }

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {
            val (items, last) = load(0)
            callback.onResult(items, null, if (last) null else 1)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
            callback.onResult(emptyList(), null)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
            val (items, last) = load(params.key)
            callback.onResult(items, if (last) null else params.key + 1)
        }
    }

    companion object {
        /** Hits per page. */
        const val PAGE_SIZE = 20

        /** Best matches first. */
        const val SORT = "SCORE"
    }
}
