package app.events

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import app.chat.model.AttachmentItem
import app.persistence.dao.EventRemoteKeysDao
import app.persistence.dao.eventsOf
import com.quaranix.messenger.android.io.model.EventStatus
import events.EventRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the paging source of one event list from the events cached in [repository]'s database
 * (which the list's remote mediator fills): [kind] 2 is every event, 1 the invitations
 * (participation PENDING), 0 the events the user attends (ATTENDING).
 */
class EventSourceFactory(
    private val repository: EventRepository,
    private val kind: Int,
) : () -> PagingSource<Int, AttachmentItem> {

    override fun invoke(): PagingSource<Int, AttachmentItem> = EventPagingSource(
        repository.database.eventRemoteKeysDao(),
        when (kind) {
            0 -> EventStatus.ATTENDING
            1 -> EventStatus.PENDING
            else -> null
        },
    )
}

/**
 * Pages of the cached events (by start date) whose participation is [status] (all when null),
 * keyed by row offset; invalidated whenever the event table changes, so the list follows the
 * mediator's writes.
 */
private class EventPagingSource(
    private val dao: EventRemoteKeysDao,
    private val status: EventStatus?,
) : PagingSource<Int, AttachmentItem>() {

    private val observing = AtomicBoolean(false)

    private val observer = object : InvalidationTracker.Observer(arrayOf("event")) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        registerInvalidatedCallback {
            if (observing.get()) dao.database.invalidationTracker.removeObserver(observer)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AttachmentItem> = try {
        val offset = params.key ?: 0
        val limit = params.loadSize
        val rows = withContext(Dispatchers.IO) {
            if (observing.compareAndSet(false, true)) {
                dao.database.invalidationTracker.addObserver(observer)
            }
            dao.eventsOf(status, limit, offset)
        }
        LoadResult.Page(
            data = rows,
            prevKey = if (offset == 0) null else maxOf(0, offset - limit),
            nextKey = if (rows.size < limit) null else offset + rows.size,
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, AttachmentItem>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
