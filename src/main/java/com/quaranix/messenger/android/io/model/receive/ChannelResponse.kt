package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.chat.model.Channel
import app.chat.model.ChannelUnreadCount
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A chat channel as the server sends it; "lastCreatedMessage" in JSON is [lastMessage]. Every
 * parameter has a default, which ChannelResponseJsonAdapter relies on for absent keys.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ChannelResponse(
    val id: String = "",
    val deleted: Boolean = false,
    val updatedId: Long = 0L,
    val name: String? = null,
    val type: ChannelType? = null,
    val updated: Long? = null,
    val members: List<NestedUser>? = null,
    @Json(name = "lastCreatedMessage") val lastMessage: MessageResponse? = null,
) {
    /**
     * The stored channel: admins are the ids of members whose role is ADMIN, and muted is the
     * muted flag of the member with [userId] (null when that user is not among the members).
     */
    internal fun toChannel(userId: String? = null): Channel = Channel(
        id,
        type,
        name,
        updated,
        updatedId,
        lastMessage?.id,
        members?.filter { it.isAdmin }?.map { it.contactResponse.id },
        deleted,
        members?.firstOrNull { it.contactResponse.id == userId }?.muted,
    )

    /**
     * The members' unread counts added up: nonzero when any member has unread messages here.
     */
    val unreadMessagesCount: Int
        get() = members?.sumOf { it.unreadCount }?.toInt() ?: 0

    /**
     * One unread count per member, for channel [channelId] (this channel's id by default): the
     * rows the unread table holds for the channel.
     */
    fun toUnread(channelId: String = id): List<ChannelUnreadCount> =
        members?.map { ChannelUnreadCount(it.unreadCount, channelId, it.contactResponse.id) } ?: emptyList()

    /**
     * One member of the channel; JSON key "user" holds the member's contact.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class NestedUser(
        @Json(name = "user") val contactResponse: ContactResponse,
        val role: String = "MEMBER",
        val active: Boolean = false,
        val deleted: Boolean = false,
        val muted: Boolean = false,
        val unreadCount: Long = 0L,
    ) {
        /** The member's contact. */
        val user: ContactResponse
            get() = contactResponse

        /** True when the member's role is ADMIN. */
        val isAdmin: Boolean
            get() = role == "ADMIN"

        /** True when the member muted the channel. */
        val isMuted: Boolean
            get() = muted
    }
}
