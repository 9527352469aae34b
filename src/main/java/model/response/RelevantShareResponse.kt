/*
 * Holds one shared post from a response: author, optional recipient, post data, unread flag,
 * sticky expiry and creation time. RelevantShareResponseSerializer passes a mask of read elements
 * to the internal constructor, which forwards the values only when all seven low bits (0x7F) are
 * set.
 */
package model.response

import kotlinx.serialization.Serializable
import model.request.PostRequest

/**
 * Element indexes 0 to 6 follow the property order, so bit 6 of the mask stands for created.
 */
@Serializable
data class RelevantShareResponse2(
    val id: String?,
    val author: SenderItemResponse2,
    val recipient: SenderItemResponse2?,
    val data: PostRequest,
    val unread: Boolean?,
    val stickyExpiry: Long?,
    val created: Long?,
) {
    /**
     * Used by [RelevantShareResponseSerializer]: bit i of [seen1] is set when element i was read.
     * Every element is required.
     */
    internal constructor(
        seen1: Int,
        id: String?,
        author: SenderItemResponse2?,
        recipient: SenderItemResponse2?,
        data: PostRequest?,
        unread: Boolean?,
        stickyExpiry: Long?,
        created: Long?,
    ) : this(
        id = if ((seen1 and 0x7F) == 0x7F) id else missingElements(seen1, 0x7F, RelevantShareResponseSerializer.descriptor),
        author = author!!,
        recipient = recipient,
        data = data!!,
        unread = unread,
        stickyExpiry = stickyExpiry,
        created = created,
    )
}
