/*
 * Bundles a message with its optional attachment and file uploads.
 */
package app.chat.model

data class MessageAttachmentUploadFileUpload(
    val message: Message,
    val attachmentUpload: AttachmentUpload?,
    val fileUpload: FileUpload?
)
