package com.quaranix.messenger.android.io.persistence.data

import app.blog.SubscribableTarget
import app.sync.TopicDestination
import app.sync.LikeFileTopic
import app.sync.ReactionFileTopic
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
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
    @get:JvmName("getIdValue") val id: String,
    @get:JvmName("getSenderIdValue") val senderId: String,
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
    @get:JvmName("getPermissionsValue") val permissions: PermissionsResponse?,
    val imageMetaData: ImageMetaDataResponse?,
    @get:JvmName("getSubscribedForNotificationsValue") val subscribedForNotifications: Boolean = false,
    val authorName: String? = null,
    val sender: SenderItemResponse? = null
) : SubscribableTarget {
    companion object {
        /** No file (a folder's details before any is asked for). */
        @JvmField
        val EMPTY = FileDetails("", "", null, null, 0L, 0L, null, null, null, null, null, null, null, null, null, null, null, null)
    }

    /** The interface reads the properties through these. */
    /** The server's download path of the file (the host is added where a URL is built). */
    val downloadPath: String
        get() = "/web/senders/$senderId/documents/$id"

    /** The file as an attachment (what the attachment views show and download). */
    fun toAttachment(): Attachment = Attachment(
        id = id,
        serverId = id,
        channelId = null,
        name = name,
        originalMimeType = contentType,
        contentType = contentType,
        length = length,
        created = created,
        modified = modified,
        downloadUrl = downloadPath,
        fileId = id,
        width = imageMetaData?.width,
        height = imageMetaData?.height,
        displayName = displayName,
        orientation = imageMetaData?.orientation,
    )

    override fun getId(): String = id

    override fun getSenderId(): String = senderId

    override fun getPermissions(): PermissionsResponse? = permissions

    override fun getSubscribedForNotifications(): Boolean = subscribedForNotifications

    /** Comments on this file are announced under its subscription token. */
    override fun getCommentSubscriptionToken(): String? = subscriptionToken

    override fun getRealTargetId(): String = id

    override fun getTargetType(): TargetTypeEnum = TargetTypeEnum.FILE

    /** The topic of its likes, or of its reactions when [reactions] is set (backends with reactions). */
    override fun subscriptionDestination(reactions: Boolean): TopicDestination =
        if (reactions) ReactionFileTopic.INSTANCE else LikeFileTopic.INSTANCE
}
