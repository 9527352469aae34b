/*
 * Links one message id to one attachment id.
 */
package app.chat.model

data class MessageAttachment(val messageId: String, val attachmentId: String)
