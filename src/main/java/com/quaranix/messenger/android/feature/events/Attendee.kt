package com.quaranix.messenger.android.feature.events

/** A person on an event's guest or host list, with their answer to the invitation. */
data class Attendee(
    val id: String,
    val displayName: String,
    val participationStatus: String?,
)
