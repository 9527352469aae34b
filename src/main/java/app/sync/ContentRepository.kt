package app.sync

import android.content.ContentResolver
import android.content.Context
import app.analytics.UuidGenerator
import java.io.File

/**
 * Access to shared content for uploads: the content resolver, the app context (its cache holds
 * the copies in `uploads/`), generated file names and mime types.
 */
class ContentRepository(
    val contentResolver: ContentResolver,
    val context: Context,
    val uuidGenerator: UuidGenerator,
    val mimeTypes: MimeTypeResolver
) {

    /** The directory in the cache that upload copies are written to. */
    val uploadsDir: File
        get() = File(context.cacheDir, UPLOADS_DIR)

    /** Makes sure the uploads directory exists before a file is copied into it. */
    fun prepare() {
        val dir = uploadsDir
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IllegalStateException("Could not create ${dir.path}")
        }
    }

    private companion object {
        const val UPLOADS_DIR = "uploads"
    }
}
