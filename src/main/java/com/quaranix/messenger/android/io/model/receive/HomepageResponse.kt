package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A homepage (landing page) the user may open: its id and display name, as stored in the
 * `homepage` table.
 */
@Keep
data class HomepageResponse(
    val id: String,
    val name: String? = null,
)
