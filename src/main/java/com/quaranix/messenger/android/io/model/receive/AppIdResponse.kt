package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Reference to one app by its id (e.g. the blog apps a widget takes articles from).
 */
@Keep
data class AppIdResponse(
    val id: String,
)
