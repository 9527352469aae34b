package com.quaranix.messenger.android.io.persistence.data

/**
 * The kudos part of a praise timeline item: its [type] ("celebrate", "appreciate" or
 * "recognize") and its headline [text]. Both may be missing.
 */
data class PraiseData(
    val type: String? = null,
    val text: String? = null,
)
