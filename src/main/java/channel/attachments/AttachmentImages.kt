package channel.attachments

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ImageSource

/**
 * The attachment as the image viewer's source: its server download path (a file stored only on
 * this device gives its local uri instead), type and size.
 */
fun Attachment.imageSource(): ImageSource {
    val local = downloadUrl == null && localUri != null
    return ImageSource(
        downloadUrl = downloadUrl,
        mimeType = mimeType,
        imageUrl = if (local) localUri else null,
        w = width,
        h = height,
    ).apply { isAttachedLocally = local }
}
