package com.quaranix.messenger.android.io.persistence.data

/**
 * Text of a timeline item: the message and its rendered content; both may be missing.
 */
data class TimelineData(
    val message: String? = null,
    val content: String? = null
)
