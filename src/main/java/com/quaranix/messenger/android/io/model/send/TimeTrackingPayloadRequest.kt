package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/** The span of one app session and the client it was spent in. */
@Keep
data class TimeTrackingPayloadRequest(
    val endTime: String,
    val startTime: String,
    val appId: String
)
