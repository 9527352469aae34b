/*
 * Joins a message with its optional contact and attachment.
 */
package app.chat.model

import com.quaranix.messenger.android.io.persistence.data.Attachment

data class MessageContactAttachment (
    val message: Message,
    val contact: Contact?,
    val attachment: Attachment?
) {
    companion object {
        /**
         * Empty value built from each part's own empty placeholder.
         */
        val DEFAULT = MessageContactAttachment(Message.DEFAULT, Contact.EMPTY, Attachment.EMPTY)
    }
}
