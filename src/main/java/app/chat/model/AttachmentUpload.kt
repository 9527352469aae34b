package app.chat.model

/**
 * attachmentId is nullable, so an upload can exist before any attachment id is set.
 */
data class AttachmentUpload(
    val id: String,
    val attachmentId: String?,
    val channelId: String
) {
    companion object {
        /**
         * Placeholder for "no link": empty ids.
         */
        @JvmField
        val DEFAULT = AttachmentUpload("", null, "")
    }
}
