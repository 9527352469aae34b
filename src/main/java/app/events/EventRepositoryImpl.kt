package app.events

import app.chat.model.AttachmentItem
import app.error.ErrorHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import events.EventRepository
import events.toEventItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * [EventRepository] over the server's event list: the dashboard's reads go straight to the
 * server (events from now on, soonest first); the paged lists cache theirs in [database].
 */
class EventRepositoryImpl(
    override val api: CoyoApiInterface,
    override val database: CoyoMemoryDatabase,
    private val errorHandler: ErrorHandler,
) : EventRepository {

    override suspend fun fetchEvents(): List<AttachmentItem>? = try {
        upcoming(null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.record(e)
        null
    }

    override suspend fun communityEvents(): List<AttachmentItem> = try {
        upcoming(PENDING_FILTER)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.record(e)
        emptyList()
    }

    /** The first page of events starting from now, filtered by the user's participation. */
    private suspend fun upcoming(participationFilter: String?): List<AttachmentItem> {
        val fromDate = SimpleDateFormat(DATE_PATTERN, Locale.US).format(Date())
        val response = api.fetchEvents(0, participationFilter, PAGE_SIZE, fromDate)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return body.content.orEmpty().map { it.toEventItem() }
    }

    companion object {
        /** Events per dashboard read. */
        const val PAGE_SIZE = 10

        /** The participation filter of invitations not answered yet, as the event lists send it. */
        const val PENDING_FILTER = "participationStatus=PENDING"

        /** The format of the "from" date the event list is filtered by. */
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
