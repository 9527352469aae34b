package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One navigation group of a sender: its name and the ids of the apps in it, in order.
 */
@Keep
data class AppNavigation(
    val name: String?,
    val apps: List<String>?,
)
