package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * One finished app session for the server's time tracking: its start as the event time, with the
 * session's start and end in the payload.
 */
@Keep
data class TimeTrackingRequest(
    val startTime: String,
    val payload: TimeTrackingPayloadRequest
)
