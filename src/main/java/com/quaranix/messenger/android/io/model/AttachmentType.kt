package com.quaranix.messenger.android.io.model

import java.util.Locale

/** The kind of an attached file, told by its file name's extension. */
enum class AttachmentType {
    WORD,
    POWERPOINT,
    EXCEL,
    PDF,
    IMAGE,
    VIDEO,
    FILE,
    KEY_NOTE,
    NUMBERS,
    PAGES,
    RAR,
    ZIP,
    SKETCH,
    TEXT,
    UNKNOWN;

    companion object {
        /** The type of a file called [fileName]: FILE for an unknown extension, UNKNOWN for none. */
        @JvmStatic
        fun fromFileName(fileName: String?): AttachmentType {
            val name = fileName ?: return UNKNOWN
            val dot = name.lastIndexOf('.')
            if (dot < 0 || dot == name.length - 1) return UNKNOWN
            return when (name.substring(dot + 1).lowercase(Locale.US)) {
                "doc", "docx", "odt" -> WORD
                "ppt", "pptx", "odp" -> POWERPOINT
                "xls", "xlsx", "csv", "ods" -> EXCEL
                "pdf" -> PDF
                "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif", "svg" -> IMAGE
                "mp4", "mov", "avi", "mkv", "webm", "m4v", "3gp" -> VIDEO
                "key" -> KEY_NOTE
                "numbers" -> NUMBERS
                "pages" -> PAGES
                "rar" -> RAR
                "zip", "7z", "tar", "gz" -> ZIP
                "sketch" -> SKETCH
                "txt", "rtf", "md" -> TEXT
                else -> FILE
            }
        }
    }
}
