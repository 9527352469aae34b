package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonClass

/**
 * An event as shown in a share: id, name, slug and dates are required; images and place may be
 * missing.
 */
@JsonClass(generateAdapter = true)
data class SharedEventData(
    val id: String,
    val name: String,
    val slug: String,
    val startDate: String,
    val endDate: String,
    val imageUrls: ImageUrls?,
    val fullDay: Boolean,
    val place: String?
)
