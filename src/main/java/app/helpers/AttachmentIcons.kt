/*
 * Maps an attachment type to the drawable resource of its file icon, grouping related formats
 * (word processor, slides, spreadsheets, archives) onto one shared icon.
 */
package app.helpers

import androidx.annotation.DrawableRes
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.AttachmentType

/**
 * The icon for a file of this type; in a quoted message every attachment shows the paperclip
 * instead.
 */
@DrawableRes
fun AttachmentType.getAttachmentIcon(isQuoteAttachment: Boolean): Int {
    // The quote check comes first, so a quoted attachment gets the paperclip whatever its type.
    if (isQuoteAttachment) return R.drawable.ic_attachment_paperclip
    // This when has no else branch, so it must name every AttachmentType; a new constant will not
    // compile until it is given an icon here.
    return when (this) {
        AttachmentType.WORD, AttachmentType.PAGES -> R.drawable.ic_file_word
        AttachmentType.POWERPOINT, AttachmentType.KEY_NOTE -> R.drawable.ic_file_powerpoint
        AttachmentType.EXCEL, AttachmentType.NUMBERS -> R.drawable.ic_file_excel
        AttachmentType.PDF -> R.drawable.ic_file_pdf
        AttachmentType.IMAGE, AttachmentType.SKETCH -> R.drawable.ic_file_image
        AttachmentType.VIDEO -> R.drawable.ic_file_video
        AttachmentType.RAR, AttachmentType.ZIP -> R.drawable.ic_file_archive
        AttachmentType.TEXT -> R.drawable.ic_file_text
        AttachmentType.FILE, AttachmentType.UNKNOWN -> R.drawable.ic_file_generic
    }
}
