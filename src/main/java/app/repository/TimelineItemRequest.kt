package app.repository

import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * Body of a new or edited timeline post: who writes it ([authorId]), on whose timelines it
 * appears ([recipientIds]), its kind ("post") and its text.
 */
data class TimelineItemRequest(
    val authorId: String,
    val recipientIds: List<String>,
    val type: String,
    val data: TimelineData,
)
