/*
 * Binds a mixed list of link previews, video previews and attachments into one shared row layout.
 * For each item, onBindViewHolder picks a title, subtitle, fallback icon, picture address and tap
 * target by the item's type, and bind writes them into the row. Items of any other type show the
 * generic file icon with empty text and no tap action. The items list is read only at bind time
 * and has no setter of its own, so callers must notify the adapter after replacing it.
 */
package app.timeline.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.getAttachmentIcon
import app.membership.TextListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemTimelineDetailPreviewBinding
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import image2.ImageLoader

/**
 * The preview rows of a timeline item (in its list row and on its detail screen): link
 * previews, video previews and files, each with its picture where it has one. A tap hands the
 * link, video or file address to [linkHandler].
 */
class TimelineDetailsLinkAndAttachmentPreviewAdapter(
    private val imageLoader: ImageLoader,
    private val linkHandler: TextListener,
) : RecyclerView.Adapter<TimelineDetailsLinkAndAttachmentPreviewAdapter.PreviewHolder>() {

    /** The rows: [LinkPreviewResponse], [VideoPreviewResponse] or [Attachment]; others show as plain files. */
    var items: List<Any?> = emptyList()

    class PreviewHolder(val binding: ItemTimelineDetailPreviewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder =
        PreviewHolder(ItemTimelineDetailPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val binding = holder.binding
        // Each null field falls back to a second one: a link preview with no title shows its url
        // as the title, and its tld as the subtitle when it has no description.
        when (val item = items[position]) {
            is LinkPreviewResponse -> bind(binding, item.title ?: item.url, item.description ?: item.tld, R.drawable.ic_share, item.imageUrl ?: item.thumbnailUrl, item.url)
            is VideoPreviewResponse -> bind(binding, item.title ?: item.url, item.provider ?: item.description, R.drawable.ic_file_video, item.thumbnailUrl, item.url)
            is Attachment -> bind(
                binding,
                item.fileName ?: item.displayName,
                item.mimeType,
                item.type.getAttachmentIcon(false),
                null,
                item.downloadUrl ?: item.webViewLink,
            )
            else -> bind(binding, null, null, R.drawable.ic_file_generic, null, null)
        }
    }

    private fun bind(
        binding: ItemTimelineDetailPreviewBinding,
        title: String?,
        subtitle: String?,
        icon: Int,
        pictureUrl: String?,
        url: String?,
    ) {
        // orEmpty clears any text left from the item this recycled row showed before.
        binding.previewTitle.text = title.orEmpty()
        binding.previewSubtitle.text = subtitle.orEmpty()
        // A null or blank subtitle is hidden, so the row does not keep an empty line.
        binding.previewSubtitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        if (pictureUrl.isNullOrBlank()) {
            binding.previewIcon.setImageResource(icon)
        } else {
            // The type icon stays as the placeholder while the picture loads.
            imageLoader.load(pictureUrl).placeholder(icon).into(binding.previewIcon)
        }
        // The listener is set or cleared on every bind, so a reused row never opens the previous
        // item's address.
        binding.root.setOnClickListener(if (url.isNullOrBlank()) null else View.OnClickListener { linkHandler.onText(url) })
    }
}
