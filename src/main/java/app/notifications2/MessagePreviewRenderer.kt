package app.notifications2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import app.analytics.ContactMatcher
import app.analytics.dpToPx
import app.analytics.systemDpToPx
import app.chat.model.Contact
import app.chat.model.Message
import com.quaranix.beats.engage.android.R

/**
 * Builds the "[sender]: [text]" preview of a message (uses [MessageNotificationFormatter]
 * for the message text)
 */
class MessagePreviewRenderer(
    private val baseRenderer: MessageNotificationFormatter,
    private val application: Context,
    private val contactUtils: ContactMatcher,
) {

    /**
     * The result is a Spannable only when the message has attachments, and a plain string
     * otherwise.
     */
    fun buildPreviewText(message: Message, contact: Contact?) : CharSequence? {
        val contactOfMessage = message.contact
        return if (message.deleted == true) {
            // deleted messages only show a placeholder, without sender name
            application.getString(
                if (contactUtils.isCurrentUser(contactOfMessage)) {
                    R.string.messaging_outgoing_deleted_message
                } else {
                    R.string.messaging_incoming_deleted_message
                }
            )
        } else {
            // senderName prefix
            val senderName = when {
                contactUtils.isCurrentUser(contactOfMessage) -> application.getString(R.string.shared_you) + application.getString(R.string.colon_with_space)
                // A null or blank display name gives an empty prefix instead of a stray colon.
                contact != null -> contact.displayName?.takeIf { !it.isBlank() }?.plus(application.getString(R.string.colon_with_space)) ?: ""
                else -> ""
            }

            if (message.hasAttachments == true) {
                // "[usersname]: :paperclip: [text or attachment placeholder]", the :paperclip: code is shown as an icon
                val drawable: Drawable? = ContextCompat.getDrawable(application, R.drawable.ic_attachment_paperclip)
                // A blank or null text is swapped for the attachment placeholder, so the preview
                // always has a body.
                val message = message.message?.takeUnless { text -> text.isBlank() } ?: application.getString(R.string.shared_attachment)
                val text = senderName + ":paperclip: " + message
                val paperclipIndex = text.indexOf(":paperclip:")
                val builder = SpannableStringBuilder(text)
                // If the drawable cannot be loaded, the literal ":paperclip:" text is left visible
                // in the preview.
                if (drawable != null) {
                    // The width comes from dpToPx with the context and the height from
                    // systemDpToPx, both for 12 dp.
                    drawable.setBounds(0, 0, dpToPx(application, 12), systemDpToPx(12))
                    // The span covers exactly the 11 characters of ":paperclip:", found by
                    // indexOf, which stays in bounds because the text is built with that code just
                    // above.
                    builder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), paperclipIndex, paperclipIndex + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                builder
            } else {
                // No attachments, so this is just "[usersname]: [some text]".
                // Except if it is a specific notification type (eg user left the group) then simply replace the entire thing
                val bodyText = baseRenderer.formatMessageText(message)
                // Notification messages drop the sender prefix because their text already names
                // the member involved.
                if (message.notificationType != null) {
                    bodyText
                } else {
                    // A null bodyText gives a null preview.
                    bodyText?.let { senderName + it }
                }
            }
        }
    }

}
