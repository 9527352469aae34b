package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/**
 * An item the user saved as a bookmark, keyed by messengerId, with its link and sender.
 */
data class SavedBookMarkItem(
    val messengerId: String,
    val url: String?,
    val sender: SenderItemResponse
)
