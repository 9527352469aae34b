package utils

import android.net.Uri
import java.net.URI

/** The picked file's Uri in the form the upload takes it. */
fun toAttachmentUri(uri: Uri): URI = URI.create(uri.toString())
