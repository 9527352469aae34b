/*
 * A story content block whose type and data are passed on to StoryContentBlockResponse's
 * constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeadlineBlockResponse(
    override val type: String,
    override val data: HeadlineBlockDataResponse
) : StoryContentBlockResponse(type, data)
