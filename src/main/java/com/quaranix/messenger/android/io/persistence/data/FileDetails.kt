package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageMetaDataResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.squareup.moshi.JsonClass

/**
 * Details of one file or folder. id, senderId, created and modified are required;
 * subscribedForNotifications defaults to false, authorName and sender to null.
 */
@JsonClass(generateAdapter = true)
data class FileDetails(
    val id: String,
    val senderId: String,
    val name: String?,
    val displayName: String?,
    val created: Long,
    val modified: Long,
    val typeName: String?,
    val contentType: String?,
    val description: String?,
    val length: Long?,
    val folder: Boolean?,
    val parentId: String?,
    val appRoot: Boolean?,
    val subscriptionToken: String?,
    val likeCountResponse: LikeCountResponse?,
    val commentCount: Int?,
    val permissions: PermissionsResponse?,
    val imageMetaData: ImageMetaDataResponse?,
    val subscribedForNotifications: Boolean = false,
    val authorName: String? = null,
    val sender: SenderItemResponse? = null
)
