/*
 * Checks the tracker against a real MixpanelAPI on the Robolectric application context and reads
 * back what it recorded through trackedEvents(). Each test gets fresh storage, feature flags that
 * read that storage, and a tracker on Dispatchers.Unconfined, which starts the tracking work in
 * the calling thread, so the asserts can follow each call directly.
 */
package app.analytics

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.base2.FeatureFlags
import app.prefs.SharedPrefsStorage
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * The usage tracker: an action becomes its analytics event with the action's properties, and
 * nothing is sent while the server has usage tracking off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {
    private lateinit var prefs: SharedPrefsStorage
    private lateinit var mixpanel: MixpanelAPI
    private lateinit var tracker: AnalyticsTracker

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        prefs = SharedPrefsStorage(context.getSharedPreferences("analytics", Context.MODE_PRIVATE), context.resources, Moshi.Builder().build())
        mixpanel = MixpanelAPI(context, null)
        tracker = AnalyticsTracker(prefs, FeatureFlags(prefs), Dispatchers.Unconfined, mixpanel)
    }

    @Test
    fun reactionIsTrackedWithItsTargetAndALikeByDefault() {
        // Usage tracking is switched on by storing true under this key; the second test leaves it
        // unset and expects nothing sent.
        prefs.settings.getBoolean("key_usage_available").set(true)

        // The reaction type is null here, and the asserts below expect it to be sent as "like".
        tracker.trackReaction("item-1", "timeline-item", null)

        // single() fails the test if this call recorded no event or more than one.
        val event = mixpanel.trackedEvents().single()
        assertEquals("reaction", event.name)
        assertEquals("like", event.properties.getString("reactionType"))
        assertEquals("item-1", event.properties.getString("targetId"))
        assertEquals("timeline-item", event.properties.getString("targetType"))

        // a device set to Turkish sends the same type, not one with a dotless i
        val locale = Locale.getDefault()
        // The try/finally restores the previous default locale even if tracking throws, so later
        // tests do not run under Turkish.
        Locale.setDefault(Locale.forLanguageTag("tr-TR"))
        try {
            // The upper-case "LIKE" must reach the event lower-cased as "like" whatever the
            // default locale is.
            tracker.trackReaction("item-2", "timeline-item", "LIKE")
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("like", mixpanel.trackedEvents().last().properties.getString("reactionType"))
    }

    @Test
    fun nothingIsTrackedWhileUsageTrackingIsOff() {
        // With the flag never set in this fresh storage, tracking stays off.
        tracker.trackCreateComment("comment-1", "item-1", "timeline-item", "0")

        assertTrue(mixpanel.trackedEvents().isEmpty())
    }
}
