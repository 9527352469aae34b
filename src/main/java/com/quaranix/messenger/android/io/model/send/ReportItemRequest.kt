package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.squareup.moshi.JsonClass

/**
 * class to report any item
 *
 * @param targetId: ID of the reported item
 * @param targetType: [TargetTypeEnum] of the reported item
 * @param message: The message attached as reason for the report
 * @param anonymous: Whether the report is anonymous
 */
@JsonClass(generateAdapter = true)
@Keep
data class ReportItemRequest(
    val targetId: String,
    val targetType: TargetTypeEnum,
    val message: String,
    val anonymous: Boolean
)
