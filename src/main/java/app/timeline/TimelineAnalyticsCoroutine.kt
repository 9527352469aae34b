/*
 * Writes the view model's pending timeline-item observations to the analytics database in one
 * batch, tagged as timeline items in the stream context.
 */
package app.timeline

import app.chat.model.AnalyticsEntity
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class TimelineAnalyticsCoroutine(
    private val viewModel: TimelineViewModel,
) {

    fun run() {
        with(viewModel) {
            analyticsEventRepository.analyticsDao.insertAll(
                pendingObservers.map {
                    // Each map key becomes the entity id and its value, widened to Long, becomes
                    // the from time; the session id is re-read from shared preferences for every
                    // entry.
                    AnalyticsEntity(
                        id = it.key,
                        from = it.value.toLong(),
                        eventType = AnalyticsEventType.TIMELINE_ITEM,
                        context = AnalyticsContextType.STREAM,
                        session = analyticsEventRepository.sharedPrefsStorage.settings.getString(
                            "KEY_COYO_ANALYTICS_SESSION_ID",
                            ""
                        ).get(),
                    )
                })
        }
    }
}
