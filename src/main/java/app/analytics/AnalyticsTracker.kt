package app.analytics

import app.base2.FeatureFlags
import app.prefs.SharedPrefsStorage
import app.util.toJSONObject
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

class AnalyticsTracker(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val featureManager: FeatureFlags,
    private val coroutineCtx: CoroutineContext,
    private val mixpanelAPI: MixpanelAPI
) : CoroutineScope {
    private val job = Job()
    /**
     * The own Job is combined with the given context so all tracking coroutines share one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    fun trackCreateTimelinePost(
        timelineItemId: String,
        timelineItemType: String,
        parentId: String,
        parentType: String,
        fileType: String,
        numberOfFiles: String
    ) {
        trackEvent(
            eventName = "create_timeline_post",
            properties = mapOf(
                "timelineItemType" to timelineItemType,
                "timelineItemId" to timelineItemId,
                "parentId" to parentId,
                "parentType" to parentType,
                "fileType" to fileType,
                "numberOfFiles" to numberOfFiles
            ).toJSONObject()
        )
    }

    fun trackCreateComment(
        commentId: String,
        targetId: String,
        targetTyp: String,
        numberOfFiles: String
    ) {
        trackEvent(
            eventName = "create_comment",
            properties = mapOf(
                "commentId" to commentId,
                "targetId" to targetId,
                "targetType" to targetTyp,
                "numberOfFiles" to numberOfFiles
            ).toJSONObject()
        )
    }

    fun trackReaction(
        targetId: String,
        targetType: String,
        reactionType: String?
    ) {
        trackEvent(
            eventName = "reaction",
            properties = mapOf(
                "reactionType" to (reactionType ?: "LIKE").lowercase(Locale.ROOT),
                "targetId" to targetId,
                "targetType" to targetType
            ).toJSONObject()
        )
    }

    fun trackChangeState(
        currentState: String
    ) {
        trackEvent(
            eventName = "change_state",
            properties = mapOf("stateName" to currentState).toJSONObject()
        )
    }

    fun trackReplyEvent(
        eventId: String,
        visibility: String,
        status: String
    ) {
        trackEvent(
            eventName = "reply_event",
            properties = mapOf(
                "eventId" to eventId,
                "visibility" to visibility,
                "status" to status
            ).toJSONObject()
        )
    }

    /**
     * Events are dropped entirely when usage tracking is disabled, so nothing is queued for later.
     */
    fun trackEvent(eventName: String, properties: JSONObject?) {

        if (!featureManager.isUsageAvailable) return

        // The signed-in user's id (initMixPanel) goes with every event as Mixpanel's "distinct_id".
        val userId = distinctId
        val tracked = if (userId == null) properties else JSONObject(properties?.toString() ?: "{}").apply { put("distinct_id", userId) }
        // Tracking runs in a coroutine so the caller never waits on the analytics call.
        launch {
            mixpanelAPI.track(eventName, tracked)
        }
    }

    /** The id of the user the events belong to, set by initMixPanel; null until then. */
    @Volatile
    var distinctId: String? = null
        private set

    /**
     * Tells the analytics client who the signed-in user is (called on every screen start), when
     * usage tracking is available and a user is signed in.
     */
    fun initMixPanel() {
        if (!featureManager.isUsageAvailable) return
        val userId = sharedPrefsStorage.userId
        if (userId.isBlank()) {
            distinctId = null
            return
        }
        // The analytics client knows events by "distinct_id"; trackEvent adds it to each one.
        distinctId = userId
    }

    /** Reports the signals of the root checks that matched, as one "Rooted Device" event. */
    fun trackRootedDevice(properties: Map<String, String>) {
        trackEvent("Rooted Device", properties.toJSONObject())
    }
}
