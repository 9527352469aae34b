package model.requestbody

import app.repository2.Image
import kotlinx.serialization.Serializable
import model.request.PostRequest

/**
 * The body that creates a timeline post or a praise ([type] "post" or "praise") in the space
 * [spaceId], shown on the timelines [timelineIds].
 */
@Serializable
data class PostRequestBody(
    val spaceId: String,
    val request: PostRequest,
    val timelineIds: List<String>,
    val type: String,
    val images: List<Image>,
    val videos: List<String>,
    val attachments: PostAttachments? = null,
)
