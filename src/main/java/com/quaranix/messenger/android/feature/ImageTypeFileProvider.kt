/*
 * FileProvider that reports a more exact MIME type for shared image files. When the base provider
 * only knows application/octet-stream, it opens the file and reads its header with Glide's parser.
 * PNG, GIF, JPEG and WebP map to their MIME types. Any other format or any failure keeps the
 * generic type.
 */
package com.quaranix.messenger.android.feature

import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import java.io.FileInputStream
import androidx.core.content.FileProvider
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser

class ImageTypeFileProvider : FileProvider() {

    val imageHeaderParser = DefaultImageHeaderParser()

    override fun getType(uri: Uri): String? {
        val mimeType = super.getType(uri)
        if (!TextUtils.equals(mimeType, "application/octet-stream")) {
            return mimeType
        }
        // Generic type only: read the image header to find the real one
        val parcelFileDescriptor = try {
            // Opening can throw or return null, and both cases fall back to the generic type.
            openFile(uri, "r")
        } catch (e: Exception) {
            e.printStackTrace()
            return mimeType
        } ?: return mimeType
        return try {
            // The nested use calls close the stream and the descriptor even when parsing throws.
            parcelFileDescriptor.use {
                FileInputStream(it.fileDescriptor).use { inputStream ->
                    when (imageHeaderParser.getType(inputStream)) {
                        // Alpha and non-alpha variants share one MIME type; the platform table
                        // returns null for an extension it lacks.
                        ImageType.PNG,
                        ImageType.PNG_A ->
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("png")

                        ImageType.GIF ->
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif")

                        ImageType.JPEG ->
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")

                        ImageType.WEBP,
                        ImageType.WEBP_A ->
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("webp")

                        else -> mimeType
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mimeType
        }
    }
}
