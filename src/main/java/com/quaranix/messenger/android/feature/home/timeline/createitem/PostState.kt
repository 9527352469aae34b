package com.quaranix.messenger.android.feature.home.timeline.createitem

/** Where the new timeline post stands: being written, being sent, sent, or refused. */
enum class PostState {
    EDITING,
    IN_PROGRESS,
    SUCCESS,
    FAILED,
}
