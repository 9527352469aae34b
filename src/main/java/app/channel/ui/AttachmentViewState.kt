/*
 * Wraps an Attachment as a ChannelEventActor whose equality, hash and text form depend only on
 * that attachment, so two instances over equal attachments are equal.
 */
package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.Attachment

class AttachmentViewState(val attachment: Attachment) : ChannelEventActor() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentViewState) return false
        if (attachment != other.attachment) return false
        return true
    }

    override fun hashCode(): Int {
        return attachment.hashCode()
    }

    override fun toString(): String {
        return "View(attachment=$attachment)"
    }
}
