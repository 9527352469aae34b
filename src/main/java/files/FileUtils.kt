package files

import android.content.Context
import android.net.Uri
import app.files.getContentUri
import app.files.getLocalUri

/** Uri conversions for files picked or photographed for an upload. */
object FileUtils {
    /** A file Uri for the content behind [uri] (content is copied into the app's cache first). */
    fun resolveFileUri(context: Context, uri: Uri): Uri = getLocalUri(context, uri)

    /** The content Uri of the app's file provider for the local file behind [fileUri]. */
    fun toContentUri(context: Context, fileUri: Uri): Uri = getContentUri(context, fileUri)
}
