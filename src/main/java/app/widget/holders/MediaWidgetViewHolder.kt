/*
 * Binds a media album widget row. Each bind sorts the album's files by sortOrderId and fills the
 * text fields and the count. It then loads the first file's image from its document path with
 * "?type=XL" appended, and sets a click that passes the whole sorted list to the photo viewer. The
 * companion builds both the document path and the photo items, so the loaded image and the
 * viewer's entries point at the same document.
 */
package app.widget.holders

import androidx.lifecycle.LifecycleOwner
import app.base2.AppNavigator
import app.views.bind.MimeTypeUtils
import app.widget.BaseWidgetView
import app.widget.model.WidgetItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.WidgetMediaBinding
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import image2.ImageLoader

/**
 * A media album widget: the album's first image, its title, description and place and the count
 * of its files; a tap opens the album's files in the photo viewer (see [toPhotoItem]).
 */
class MediaWidgetViewHolder(
    override val binding: WidgetMediaBinding,
    val navigator: AppNavigator,
    private val imageLoader: ImageLoader,
    private val lifecycleOwner: LifecycleOwner,
) : BaseWidgetView(binding) {

    override fun bind(item: WidgetItem, position: Int) {
        val settings = item.settings as WidgetSettings.MediaWidgetSettings
        // This sort decides which file is first (the one shown) and the order of the viewer's
        // pages. sortedBy is stable, so files with equal sortOrderId keep the server's order.
        val media = settings.media.sortedBy { it.sortOrderId }
        with(binding) {
            albumTitle.text = settings.album.title
            MimeTypeUtils.setVisibleForText(albumTitle, settings.album.title)
            albumDescription.text = settings.album.description
            MimeTypeUtils.setVisibleForText(albumDescription, settings.album.description)
            albumLocation.text = settings.album.location
            MimeTypeUtils.setVisibleForText(albumLocation, settings.album.location)
            // media.size both picks the plural form and fills in the number; for example, in
            // English 1 selects the singular text and 5 the plural.
            mediaCount.text = root.resources.getQuantityString(R.plurals.widget_media_count, media.size, media.size)

            val first = media.firstOrNull()
            // With an empty album there is no first file, so no image load starts.
            MimeTypeUtils.setVisible(image, first != null)
            first?.let {
                imageLoader.loadWithListener(documentPath(it) + "?type=XL", it.senderId, it.id, this@MediaWidgetViewHolder.lifecycleOwner, null)
                    .centerCrop()
                    .into(image)
            }
            // The listener is replaced on every bind and captures this bind's sorted list. It does
            // nothing for an empty album, and the viewer opens at index 0, the first sorted file.
            clickArea.setOnClickListener {
                if (media.isNotEmpty()) navigator.openPhotoDetail(0, media.map { toPhotoItem(it) })
            }
        }
    }

    companion object {
        /** [file] of an album as the photo viewer shows it. */
        fun toPhotoItem(file: WidgetMediaFileResponse): ImageSource =
            ImageSource(downloadUrl = documentPath(file), mimeType = file.contentType)

        /**
         * A path relative to the server; for example, senderId s1 and id f2 give
         * /web/senders/s1/documents/f2.
         */
        private fun documentPath(file: WidgetMediaFileResponse) = "/web/senders/${file.senderId}/documents/${file.id}"
    }
}
