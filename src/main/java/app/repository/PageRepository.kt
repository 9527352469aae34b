package app.repository

import androidx.paging.PagedList
import app.error.ErrorHandler
import app.persistence.dao.PageDaoImpl
import app.persistence.dao.execute
import app.persistence.dao.observePages
import app.persistence.dao.pagesOf
import app.persistence.dao.replaceList
import app.prefs.SharedPrefsStorage
import app.push.PageWithSubscriptionInfo
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import com.quaranix.messenger.android.io.persistence.data.Subscription
import retrofit2.HttpException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The pages (intranet pages the user can see), as stored in the memory database's `page` table.
 */
class PageRepository(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val errorHandler: ErrorHandler,
    private val pageDao: PageDaoImpl
) {
    /**
     * The stored page whose id or slug is [idOrSlug], emitted again whenever the page table
     * changes; null while no such page is stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPage(idOrSlug: String?): Flow<Page?> = pageDao.observePageByIdOrSlug(idOrSlug) as Flow<Page?>

    /** The same stream for the page of [idOrSlug], as the page's sender details observe it. */
    fun observePage(idOrSlug: String): Flow<Page?> = getPage(idOrSlug)

    /** Every stored page (each once, by name), emitted again whenever the page table changes. */
    fun getPages(): Flow<List<Page>> = pageDao.observePages()

    /**
     * Loads page [idOrSlug] from the server with the user's subscription to it (followed, and
     * whether automatically) and stores it, so that [getPage] emits it. Throws when the server
     * refuses or can't be reached.
     */
    suspend fun loadPage(idOrSlug: String) {
        val response = apiInterface.getPage(idOrSlug, "follow")
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        val subscriptions = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(body.id))
        if (!subscriptions.isSuccessful) throw HttpException(subscriptions)
        val subscription = subscriptions.body()?.firstOrNull()
        val page = PageWithSubscriptionInfo(body, subscription != null, subscription?.autoSubscribe ?: false).toPage()
        withContext(Dispatchers.IO) { pageDao.upsert(page) }
    }

    /** Follows [page] for the user and stores it as followed; throws when the server refuses. */
    suspend fun follow(page: Page) {
        val userId = sharedPrefsStorage.getUserId()
        val response = apiInterface.addSubscription(userId, Subscription(senderId = userId, targetId = page.id!!, targetType = "page"))
        if (!response.isSuccessful) throw HttpException(response)
        storeSubscribed(page, true)
    }

    /** Stops following [page] and stores it as not followed; throws when the server refuses. */
    suspend fun unfollow(page: Page) {
        val response = apiInterface.deleteSubscription(sharedPrefsStorage.getUserId(), page.id!!)
        if (!response.isSuccessful) throw HttpException(response)
        storeSubscribed(page, false)
    }

    /** Marks every stored row of [page] (followed or not), or stores it when none is. */
    private suspend fun storeSubscribed(page: Page, subscribed: Boolean) = withContext(Dispatchers.IO) {
        val changed = pageDao.db.execute("UPDATE page SET subscribed = ? WHERE id = ?", subscribed, page.id)
        if (changed == 0) pageDao.upsert(page.copy(subscribed = subscribed))
    }

    /** The server API, for callers that make their own page calls (a page's access check). */
    val api: CoyoApiInterface get() = apiInterface

    /**
     * The pages the user follows: the first [PAGE_SIZE] from the server, stored as the subscribed
     * list; the stored list when the server can't be reached.
     */
    suspend fun pages(): List<Page> = try {
        val response = apiInterface.getPages(0, PAGE_SIZE, true)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
        val responses = body.content.orEmpty()
        val autoSubscribed = autoSubscriptions(responses.map { it.id })
        val pages = responses.map {
            PageWithSubscriptionInfo(it, subscribed = true, autoSubscribe = autoSubscribed[it.id] ?: false).toPage()
        }
        withContext(Dispatchers.IO) { pageDao.replaceList(PageLocalType.SUBSCRIBED, pages) }
        pages.map { it.copy(localType = PageLocalType.SUBSCRIBED) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.record(e)
        withContext(Dispatchers.IO) { pageDao.pagesOf(PageLocalType.SUBSCRIBED) }
    }

    /**
     * For each of [pageIds] the user follows, whether the subscription is automatic; empty when
     * the server can't tell.
     */
    private suspend fun autoSubscriptions(pageIds: List<String>): Map<String, Boolean> {
        if (pageIds.isEmpty()) return emptyMap()
        return try {
            val response = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), pageIds)
            response.body().orEmpty().associate { it.targetId to it.autoSubscribe }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            emptyMap()
        }
    }

    companion object {
        /** Paging of page lists: [PAGE_SIZE] pages a load, no placeholders. */
        const val PAGE_SIZE = 20

        val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    }
}
