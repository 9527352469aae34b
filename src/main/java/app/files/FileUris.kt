package app.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content Uri other apps may read, for the local file behind [fileUri] (served by the app's
 * file provider, authority "<package>.fileprovider").
 */
fun getContentUri(context: Context, fileUri: Uri): Uri {
    val path = fileUri.path ?: return fileUri
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
}

/**
 * A file Uri for the content behind [uri]: a file Uri as it is; other content is copied into the
 * app's cache under its own name first.
 */
fun getLocalUri(context: Context, uri: Uri): Uri {
    if (uri.scheme == null || uri.scheme == "file") return uri
    val resolver = context.contentResolver
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
    } ?: (uri.lastPathSegment ?: "picked_file")
    val directory = File(context.cacheDir, "picked").apply { mkdirs() }
    val target = File(directory, name.substringAfterLast('/'))
    resolver.openInputStream(uri)?.use { input ->
        target.outputStream().use { output -> input.copyTo(output) }
    } ?: return uri
    return Uri.fromFile(target)
}
