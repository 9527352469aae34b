package app.repository

import androidx.paging.PagedList
import app.error.ErrorHandler
import app.persistence.dao.PageDaoImpl
import app.persistence.dao.observePages
import app.persistence.dao.pagesOf
import app.persistence.dao.replaceList
import app.prefs.SharedPrefsStorage
import app.push.PageWithSubscriptionInfo
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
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
