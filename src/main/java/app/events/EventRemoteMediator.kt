/*
 * Loads events page by page from the API for one EventStatus and caches them in the Room database
 * for Paging 3. Page numbers start at 0. The remote keys are stored under the status name, so each
 * lookup reads that one key and not a key per item. REFRESH resumes near the anchor, while PREPEND
 * and APPEND use the stored previous or next page. Each fetch writes the key and the events in one
 * transaction.
 */
package app.events

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.room.withTransaction
import app.chat.model.AttachmentItem
import app.chat.model.EventRemoteKeys
import app.common.formatNow
import app.logging.Logger
import app.paging.isLastPage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.EventStatus
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import events.toEventItem

@OptIn(ExperimentalPagingApi::class)
class EventRemoteMediator(
    val apiInterface: CoyoApiInterface,
    val memoryDatabase: CoyoMemoryDatabase,
    val eventStatus: EventStatus,
) : RemoteMediator<Int, AttachmentItem>() {
    val eventDao = memoryDatabase.eventRemoteKeysDao()
    val remoteKeyDao = memoryDatabase.eventRemoteKeysDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, AttachmentItem>,
    ): MediatorResult {
        try {
            Logger.log("EventRemoteMediator loadType: $loadType")

            val currentPage = when (loadType) {
                // 1. Reload the page around the current anchor, or start at the first page
                LoadType.REFRESH -> {
                    // The item near the anchor only decides whether a key is looked up; the key
                    // itself is found by status name.
                    val remoteKey = state.anchorPosition?.let { position ->
                        state.closestItemToPosition(position)?.let {
                            remoteKeyDao.findById(eventStatus.name)
                        }
                    }
                    // A stored nextPage of 3 reloads page 2; with no anchor, no key or a null
                    // nextPage, loading starts at page 0.
                    remoteKey?.nextPage?.minus(1) ?: 0
                }
                // 2. Get the first page and check if we have cached some data before
                LoadType.PREPEND -> {
                    val remoteKey = findFirstPageKey(state)
                    // With no key, the result is success with the end not reached; with a key but
                    // a null prevPage, the start has been reached.
                    remoteKey?.prevPage
                        ?: return MediatorResult.Success(endOfPaginationReached = remoteKey != null)
                }
                // 3. Get the last page from above and check if we have some data in our next page for it
                LoadType.APPEND -> {
                    val remoteKey = findLastPageKey(state)
                    // The same rule applies at the end: a key with a null nextPage ends the
                    // appending.
                    remoteKey?.nextPage
                        ?: return MediatorResult.Success(endOfPaginationReached = remoteKey != null)
                }
            }

            Logger.log("EventRemoteMediator: currentPage: $currentPage")

            val pageSize = state.config.pageSize
            val fromDate = formatNow("yyyy-MM-dd'T'HH:mm:ss")
            // Only ATTENDING and PENDING add a participation filter; every other status sends
            // null.
            val participationFilter = when (eventStatus) {
                EventStatus.ATTENDING -> "participationStatus=ATTENDING"
                EventStatus.PENDING -> "participationStatus=PENDING"
                else -> null
            }
            val response = apiInterface.fetchEvents(currentPage, participationFilter, pageSize, fromDate)

            val endOfPaginationReached = response.isLastPage()
            // Page 0 stores a null previous page, so prepending stops at the first page; the last
            // page stores a null next page.
            val previousPage = if (currentPage == 0) null else currentPage - 1
            val nextPage = if (endOfPaginationReached) null else currentPage + 1

            // The transaction keeps the keys and the items consistent if either write fails.
            memoryDatabase.withTransaction {
                remoteKeyDao.insert(EventRemoteKeys(eventStatus.name, previousPage, nextPage))
                // A null body or missing content inserts an empty list.
                eventDao.insertAll(response.body()?.content.orEmpty().map { it.toEventItem() })
            }
            return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        } catch (e: java.lang.Exception) {
            return MediatorResult.Error(e)
        }
    }

    /**
     * The key is returned only when some loaded page has items; the item found is not used
     * further.
     */
    fun findFirstPageKey(state: PagingState<Int, AttachmentItem>): EventRemoteKeys? {
        return state.pages
            .firstOrNull { it.data.isNotEmpty() }
            ?.data?.firstOrNull()
            ?.let { unreadItem ->
                remoteKeyDao.findById(eventStatus.name)
            }
    }

    /**
     * This mirrors findFirstPageKey from the last non-empty page; with nothing loaded it returns
     * null.
     */
    fun findLastPageKey(state: PagingState<Int, AttachmentItem>): EventRemoteKeys? {
        return state.pages
            .lastOrNull { it.data.isNotEmpty() }
            ?.data?.lastOrNull()
            ?.let { unreadItem ->
                remoteKeyDao.findById(eventStatus.name)
            }
    }
}
