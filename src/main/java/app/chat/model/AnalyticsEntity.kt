/*
 * Records one analytics event; the three timestamps default to the moment of construction, and a
 * new record starts unsent, with an empty session and a zero sent date.
 */
package app.chat.model

import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

data class AnalyticsEntity(
    val id: String,
    val eventTime: Long = System.currentTimeMillis(),
    val from: Long = System.currentTimeMillis(),
    val to: Long = System.currentTimeMillis(),
    val eventType: AnalyticsEventType,
    val context: AnalyticsContextType? = null,
    val sentToServer: Boolean = false,
    val session: String = "",
    val sentToServerDate: Long = 0L,
)
