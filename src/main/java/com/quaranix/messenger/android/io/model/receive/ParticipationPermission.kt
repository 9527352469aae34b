package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * What taking part in an event allows; accessTimeline tells whether participants may see and post
 * on the event's timeline.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ParticipationPermission(
    val accessTimeline: Boolean?
) : java.io.Serializable
