package model.requestbody

import app.repository2.Attachment
import kotlinx.serialization.Serializable

/** The files attached to a new post. */
@Serializable
data class PostAttachments(
    val files: List<Attachment>,
)
