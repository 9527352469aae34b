package com.quaranix.messenger.android.io.model

/**
 * The current user's participation in an event; ALL is the filter value for every event.
 * Stored in the database by name.
 */
enum class EventStatus {
    ATTENDING,
    NOT_ATTENDING,
    MAYBE_ATTENDING,
    PENDING,
    ALL,
}
