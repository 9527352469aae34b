/*
 * Pairs a block type string with its list data, passing both to StoryContentBlockResponse.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListBlockResponse(
    override val type: String,
    override val data: ListBlockDataResponse
) : StoryContentBlockResponse(
    type = type,
    data = data
)
