package app.analytics

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Reads facts about files the user picked (content or file URIs). */
class FileHelper(private val context: Context) {

    /** The size in bytes of the file behind [uri], or 0 when it can't be known. */
    fun getFileSize(uri: Uri): Long {
        if (uri.scheme == "file") return uri.path?.let { File(it).length() } ?: 0L
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return 0L
    }

    /** The same as [getFileSize]. */
    fun fileSize(uri: Uri): Long = getFileSize(uri)
}
