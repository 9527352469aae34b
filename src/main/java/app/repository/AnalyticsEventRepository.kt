package app.repository

import app.analytics.AnalyticsTracker
import app.chat.model.AnalyticsEntity
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.send.AnalyticsPayloadRequest
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Content views recorded in the `analytics_data` table (what was seen, from when to when, in which
 * session), sent to the server in one request by the analytics worker; named usage events go to
 * the usage tracker.
 */
class AnalyticsEventRepository(
    database: CoyoDatabase,
    private val apiInterface: CoyoApiInterface,
    private val usageTracker: AnalyticsTracker,
    val sharedPrefsStorage: SharedPrefsStorage
) {
    val analyticsDao = database.analyticsDao()

    /** Stores views to be sent with the next flush. */
    fun recordEvents(events: List<AnalyticsEntity>) {
        analyticsDao.insertAll(events)
    }

    /**
     * Sends every view not sent yet and marks those rows sent. A refused request throws and leaves
     * the rows unsent; with nothing to send no request is made.
     */
    suspend fun flushEvents() {
        val pending: List<AnalyticsEntity> = analyticsDao.getUnsent()
        if (pending.isEmpty()) return
        val requests = pending.map { it.toRequest() }
        val response = apiInterface.sendAnalyticsEvents(requests)
        if (!response.isSuccessful) {
            throw IllegalStateException("Analytics events not accepted: HTTP ${response.code()}")
        }
        analyticsDao.markSent(pending.map { it.id }, System.currentTimeMillis())
    }

    /**
     * Records one view of community [communityIdOrSlug] (a workspace on its own screen) from
     * [startTime] to [endTime] (epoch ms), in the current analytics session, to be sent with the
     * next flush.
     */
    suspend fun trackCommunityVisit(communityIdOrSlug: String, startTime: Long, endTime: Long) {
        withContext(Dispatchers.IO) { trackEvent(communityIdOrSlug, startTime, endTime, AnalyticsEventType.WORKSPACE, AnalyticsContextType.STANDALONE) }
    }

    /**
     * Records that [targetId] (of [targetType]) is seen now on its own screen, to be sent with the
     * next flush; the view rows have no field for the [sources] it was reached through.
     */
    fun track(targetType: TargetTypeEnum?, targetId: String, sources: Map<String, String>) {
        val now = System.currentTimeMillis()
        trackEvent(targetId, now, now, AnalyticsEventType.values().firstOrNull { it.name == targetType?.name } ?: AnalyticsEventType.TIMELINE_ITEM, AnalyticsContextType.STANDALONE)
    }

    /**
     * Records one view of [id] (of [eventType], seen in [context]) from [startTime] to [endTime]
     * (epoch ms), in the current analytics session, to be sent with the next flush.
     */
    fun trackEvent(id: String, startTime: Long, endTime: Long, eventType: AnalyticsEventType, context: AnalyticsContextType?) {
        val view = AnalyticsEntity(
            id = id,
            from = startTime,
            to = endTime,
            eventType = eventType,
            context = context,
            session = sharedPrefsStorage.settings.getString("KEY_COYO_ANALYTICS_SESSION_ID", "").get(),
        )
        recordEvents(listOf(view))
    }

    /**
     * Tracks the usage event [eventName] with its [properties] (e.g. "total-time-home-loaded" with
     * its value in seconds) through the usage tracker, which drops it when usage tracking is off.
     */
    fun trackEvent(eventName: String, properties: JsonObject) {
        usageTracker.trackEvent(eventName, JSONObject(properties.toString()))
    }

    /** Removes the views that were sent. */
    suspend fun clearEvents() {
        analyticsDao.deleteSent()
    }

    private fun AnalyticsEntity.toRequest() = AnalyticsSendRequest(
        time = formatTime(eventTime),
        payload = AnalyticsPayloadRequest(
            entityId = id,
            entityType = eventType,
            context = context?.name,
            from = formatTime(from),
            to = formatTime(to),
            sessionId = session
        )
    )

    private fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(millis))
}
