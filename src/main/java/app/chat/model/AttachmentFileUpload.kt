/*
 * Pairs an attachment upload with the file upload that carries it.
 */
package app.chat.model

data class AttachmentFileUpload(
    val attachmentUpload: AttachmentUpload,
    val fileUpload: FileUpload
)
