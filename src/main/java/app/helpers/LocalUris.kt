package app.helpers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/**
 * [uri] as something the app can read: a file URI must name an existing file (else
 * FileNotFoundException), any other URI is taken as it is.
 */
fun resolveUri(context: Context, uri: Uri): Uri {
    if (uri.scheme == ContentResolver.SCHEME_FILE) {
        val file = File(uri.path ?: throw FileNotFoundException(uri.toString()))
        if (!file.exists()) throw FileNotFoundException(file.path)
    }
    return uri
}

/**
 * A copy of the content behind [uri] in the app's cache, as a file URI (a file URI is returned as
 * it is); what can't be read gives an empty URI.
 */
fun toLocalUri(context: Context, uri: Uri): Uri {
    if (uri.scheme == ContentResolver.SCHEME_FILE) return uri
    val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "picked_${System.currentTimeMillis()}"
    val target = File(File(context.cacheDir, "picked").apply { mkdirs() }, name)
    val input = context.contentResolver.openInputStream(uri) ?: return Uri.EMPTY
    input.use { source -> target.outputStream().use { source.copyTo(it) } }
    return Uri.fromFile(target)
}
