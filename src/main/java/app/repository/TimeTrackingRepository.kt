package app.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The time the user spends in the app: each session is a row of the `time_tracking` table, opened
 * with its start time (end 0) when the first activity starts and closed when the last one stops.
 * Finished sessions are sent to the server by the analytics worker and then removed.
 */
class TimeTrackingRepository(
    database: CoyoDatabase,
    private val apiInterface: CoyoApiInterface
) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    private val dao = database.timeTrackingDao()

    /** Ids of the finished sessions last read by [getTrackingFromDb], removed once sent. */
    @Volatile
    private var lastReadIds: List<Int> = emptyList()

    /** Opens a session that started at [startTime] (epoch milliseconds). */
    suspend fun recordSessionStart(startTime: Long) {
        dao.insertSessionStart(startTime)
    }

    /** Closes every open session at [endTime] (epoch milliseconds). */
    suspend fun recordSessionEnd(endTime: Long) {
        dao.closeOpenSessions(endTime)
    }

    /** The finished sessions that are not sent yet, oldest first. */
    suspend fun getTrackingFromDb() = dao.getFinishedSessions().also { rows ->
        lastReadIds = rows.map { it.id }
    }

    /**
     * Sends [requests] (built from [getTrackingFromDb]) and, when the server accepts them, removes
     * the sessions they were built from. A refused request throws, so the rows stay for the next
     * run.
     */
    suspend fun sendTracking(requests: List<TimeTrackingRequest>) {
        val response = apiInterface.sendTimeTracking(requests)
        if (!response.isSuccessful) {
            throw IllegalStateException("Time tracking not accepted: HTTP ${response.code()}")
        }
        val sent = lastReadIds
        if (sent.isNotEmpty()) {
            dao.deleteSessions(sent)
            lastReadIds = emptyList()
        }
    }
}
