package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

/**
 * A list block: its style (for example ordered or unordered) and the item texts, which may be
 * missing.
 */
@JsonClass(generateAdapter = true)
data class ListBlockDataResponse(
    val style: String,
    val items: List<String>?
) : ContentBlockDataResponse()
