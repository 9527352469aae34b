/*
 * A background job that fetches a contact image at XL size through ImageLoader and saves it as a
 * quality-100 JPEG at the cache path ImageLoader.cacheFile gives for the contact and folder.
 * ImageLoader.cacheImage starts it on a new thread.
 */
package image2

import android.graphics.Bitmap
import android.net.Uri
import java.io.FileOutputStream

/** Loads a contact image in XL size and stores it as a JPEG in the cache folder. */
internal class ImageCacheTask(
    val loader: ImageLoader,
    private val url: String,
    private val contactId: String,
    private val folder: String,
) : () -> Unit {

    override operator fun invoke() {
        var bitmap: Bitmap? = null
        // XL is added only when the URL has no imageSize, so a URL that already has one keeps its
        // own size.
        val resolvedUrl = ImageLoader.appendImageSize(Uri.parse(url), "XL").toString()
        val formattedUrl = loader.imageUrlFormatter.resolveUrl(resolvedUrl)

        if (formattedUrl != null) {
            // loadBitmap blocks until the download ends, which is why this job runs on its own
            // thread.
            bitmap = loader.loadBitmap(formattedUrl)
        }

        if (bitmap != null) {
            val file = loader.cacheFile(url, contactId, folder)
            try {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
            } catch (e: Exception) {
                // A failed write removes the partial file, so the next cacheImage call, which
                // checks whether the file exists, downloads it again.
                file.delete()
                e.printStackTrace()
            }
        }
    }
}
