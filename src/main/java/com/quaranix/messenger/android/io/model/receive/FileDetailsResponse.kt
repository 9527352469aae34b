package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * A file or folder of a sender's file library as the server sends it.
 */
@Keep
data class FileDetailsResponse(
    val id: String,
    val senderId: String,
    val name: String? = null,
    val displayName: String? = null,
    val created: Long = 0L,
    val modified: Long = 0L,
    val typeName: String? = null,
    val contentType: String? = null,
    val description: String? = null,
    val length: Long? = null,
    val folder: Boolean? = null,
    val parentId: String? = null,
    val appRoot: Boolean? = null,
    val subscriptionToken: String? = null,
    val likeCountResponse: LikeCountResponse? = null,
    val commentCount: Int? = null,
    val permissions: PermissionsResponse? = null,
    val imageMetaData: ImageMetaDataResponse? = null,
    val subscribedForNotifications: Boolean = false,
    val authorName: String? = null,
) {
    /**
     * The row stored for this file; the sender is filled in later from its own request.
     */
    fun toFileDetails(): FileDetails = FileDetails(
        id = id,
        senderId = senderId,
        name = name,
        displayName = displayName,
        created = created,
        modified = modified,
        typeName = typeName,
        contentType = contentType,
        description = description,
        length = length,
        folder = folder,
        parentId = parentId,
        appRoot = appRoot,
        subscriptionToken = subscriptionToken,
        likeCountResponse = likeCountResponse,
        commentCount = commentCount,
        permissions = permissions,
        imageMetaData = imageMetaData,
        subscribedForNotifications = subscribedForNotifications,
        authorName = authorName,
    )
}
