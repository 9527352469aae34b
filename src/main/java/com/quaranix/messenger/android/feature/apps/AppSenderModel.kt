package com.quaranix.messenger.android.feature.apps

import com.quaranix.messenger.android.io.model.receive.AppResponse

/** A sender (page or community) with the apps it offers, as the all-apps page shows them. */
data class AppSenderModel(
    val senderId: String,
    val apps: List<AppResponse>,
)
