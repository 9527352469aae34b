package model.response

import kotlinx.serialization.Serializable
import model.request.PostRequest

/**
 * Every property lacks a default, so each must appear in the input even when null.
 */
@Serializable
data class RelevantShareResponse(
    val id: String?,
    val author: SenderItemResponse2,
    val recipient: SenderItemResponse2?,
    val data: PostRequest,
    val unread: Boolean?,
    val stickyExpiry: Long?,
    val created: Long?,
)
