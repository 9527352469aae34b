/*
 * Binds one image attachment row. It clears the reused ImageView, loads the first non-null of
 * downloadUrl, url and imageUrl through the shared Coil loader, and sends taps to the adapter's
 * gallery callback.
 */
package channel.attachments

import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import com.quaranix.messenger.android.databinding.ItemImageAttachmentBinding
import com.quaranix.messenger.android.io.persistence.data.ImageSource

class ImageAttachmentViewHolder(
    val host: AttachmentsAdapter,
    val binding: ItemImageAttachmentBinding,
    val coilImageLoader: ImageLoader,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows [image] (its server path resolved against the tenant's host) and opens it in the
     * gallery when tapped.
     */
    fun bind(image: ImageSource) {
        val imageView = binding.imageView
        // The view is cleared first because the holder is recycled. When every path is null, no
        // request is enqueued and the view stays empty instead of showing the previous row's
        // picture.
        imageView.setImageDrawable(null)
        val path = image.downloadUrl ?: image.url ?: image.imageUrl
        if (path != null) {
            val url = if (image.isAttachedLocally) path else host.imageUrlFormatter.resolveUrl(path)
            coilImageLoader.enqueue(ImageRequest.Builder(imageView.context).data(url).target(imageView).build())
        }
        imageView.setOnClickListener { host.onClickPhotoGallery.onListChanged(0, listOf(image)) }
    }
}
