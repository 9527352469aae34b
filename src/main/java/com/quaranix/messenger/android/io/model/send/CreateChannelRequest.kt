/*
 * Body for creating a channel; only name may be null, while the other three fields are required.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateChannelRequest(
    val creatorId: String,
    val name: String?,
    val type: ChannelType,
    val memberIds: List<String>,
)
