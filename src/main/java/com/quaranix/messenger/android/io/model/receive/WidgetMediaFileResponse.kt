/*
 * Holds one media file's name, ids, content type, optional description, preview flag and sort
 * order, read by Moshi codegen.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetMediaFileResponse(
    val name: String,
    val id: String,
    val senderId: String,
    val contentType: String,
    val description: String?,
    val preview: Boolean,
    val sortOrderId: Int,
)
