/*
 * resolve normalises the MIME type and then checks it against ordered rules, and the first rule
 * that matches picks the AttachmentType.
 */
package mime

import com.quaranix.messenger.android.io.model.AttachmentType
import java.util.Locale

/** Tells the kind of an attached file from its MIME type. */
object MimeTypes {

    /** The type of a file served as [mimeType]: FILE for an unknown type, UNKNOWN for none. */
    @JvmStatic
    fun resolve(mimeType: String?): AttachmentType {
        // Parameters after ';' are dropped and the case is folded with a fixed locale. For
        // example, "Image/JPEG; charset=x" becomes "image/jpeg", which gives IMAGE.
        val type = mimeType?.substringBefore(';')?.trim()?.lowercase(Locale.US)
        // A null type, an empty type, or one that is blank before its ';' (such as " ; x") gives
        // UNKNOWN.
        if (type.isNullOrEmpty()) return AttachmentType.UNKNOWN
        // Order matters here: "text/csv" reaches EXCEL before the general text/ check below.
        return when {
            type.startsWith("image/") -> AttachmentType.IMAGE
            type.startsWith("video/") -> AttachmentType.VIDEO
            type == "application/pdf" -> AttachmentType.PDF
            // The contains checks catch the long Office Open XML names, such as
            // "application/vnd.openxmlformats-officedocument.wordprocessingml.document".
            type == "application/msword" || type.contains("wordprocessingml") ||
                type == "application/vnd.oasis.opendocument.text" -> AttachmentType.WORD
            type == "application/vnd.ms-powerpoint" || type.contains("presentationml") ||
                type == "application/vnd.oasis.opendocument.presentation" -> AttachmentType.POWERPOINT
            type == "application/vnd.ms-excel" || type.contains("spreadsheetml") || type == "text/csv" ||
                type == "application/vnd.oasis.opendocument.spreadsheet" -> AttachmentType.EXCEL
            type == "application/vnd.apple.keynote" || type == "application/x-iwork-keynote-sffkey" -> AttachmentType.KEY_NOTE
            type == "application/vnd.apple.numbers" || type == "application/x-iwork-numbers-sffnumbers" -> AttachmentType.NUMBERS
            type == "application/vnd.apple.pages" || type == "application/x-iwork-pages-sffpages" -> AttachmentType.PAGES
            type == "application/vnd.rar" || type == "application/x-rar-compressed" -> AttachmentType.RAR
            type == "application/zip" || type == "application/x-7z-compressed" || type == "application/x-tar" ||
                type == "application/gzip" -> AttachmentType.ZIP
            type == "application/x-sketch" -> AttachmentType.SKETCH
            // The remaining text types, such as text/plain, give TEXT, and any other type gives
            // FILE.
            type.startsWith("text/") -> AttachmentType.TEXT
            else -> AttachmentType.FILE
        }
    }
}
