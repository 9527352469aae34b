/*
 * Maps between file extensions and MIME types. Android's MimeTypeMap is asked first, after an
 * audio override for paths, with a built-in table and then a generic default as fallbacks.
 */
package app.sync

import android.webkit.MimeTypeMap
import java.util.Locale

class MimeTypeResolver {

    val mimeTypeMap = MimeTypeMap.getSingleton()

    val audioMimeTypes = mapOf("m4a" to "audio/x-m4a")

    val extensionToMimeType = mapOf(
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "jpe" to "image/jpeg",
        "png" to "image/png",
        "bmp" to "image/bmp",
        "gif" to "image/gif",
        "svg" to "image/svg+xml", "svgz" to "image/svg+xml",
        "tiff" to "image/tiff", "tif" to "image/tiff",
        "psd" to "image/vnd.adobe.photoshop",
        "webp" to "image/webp",
        "mp3" to "audio/mpeg",
        "ogg" to "audio/ogg",
        "wav" to "audio/x-wav",
        "weba" to "audio/webm",
        "avi" to "video/x-msvideo",
        "mp4" to "video/mp4",
        "mpg" to "video/mpeg", "mpeg" to "video/mpeg",
        "pdf" to "application/pdf",
        "xml" to "application/xml",
        "html" to "text/html", "htm" to "text/html",
        "csv" to "text/csv",
        "css" to "text/css"
    )

    fun extensionForMimeType(mimeType: String?): String? {
        return mimeType?.let {
            // Reverse table search takes the first matching entry, so "image/jpeg" yields "jpg";
            // "bin" is the last resort, and a null MIME type returns null.
            mimeTypeMap.getExtensionFromMimeType(it) ?: extensionToMimeType.entries.find { entry -> entry.value == mimeType }?.key ?: "bin"
        }
    }

    fun mimeTypeForPath(filePath: String): String {
        val extension = filePath.substringAfterLast('.', "")
        // The audio override beats the platform: "song.M4A" gives "audio/x-m4a". The platform gets
        // the extension in its original case, while both tables use lowercase.
        return audioMimeTypes[extension.lowercase(Locale.US)] ?: mimeTypeMap.getMimeTypeFromExtension(extension) ?: extensionToMimeType[extension.lowercase(Locale.US)] ?: "application/octet-stream"
    }
}
