/*
 * Feeds the previews through ListAdapter, which diffs each submitted list against the last and
 * rebinds only the rows that changed. PreviewDiff matches rows by url. Each bind fills one row
 * from its item and ties its remove button to that item.
 */
package app.linkpreview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ItemLinkPreviewBinding
import com.quaranix.messenger.android.feature.home.timeline.createitem.LinkPreviewListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/**
 * The previews of the links in a post being written, one row each (title, description, address)
 * with a button that removes the preview through [listener].
 */
class LinkPreviewAdapter(private val listener: LinkPreviewListener) :
    ListAdapter<LinkPreviewResponse, LinkPreviewAdapter.PreviewViewHolder>(PreviewDiff) {

    class PreviewViewHolder(val binding: ItemLinkPreviewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder =
        PreviewViewHolder(ItemLinkPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val preview = getItem(position)
        /**
         * The title falls back to the url, and to empty text when both are null.
         */
        holder.binding.previewTitle.text = preview.title ?: preview.url.orEmpty()
        holder.binding.previewDescription.text = preview.description.orEmpty()
        /**
         * Visibility is set on every bind because holders are reused, so an empty description
         * hides its line.
         */
        holder.binding.previewDescription.visibility = if (preview.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.previewUrl.text = preview.url.orEmpty()
        /**
         * The lambda captures this bind's preview, so a recycled row reports the item it now
         * shows.
         */
        holder.binding.previewRemove.setOnClickListener { listener.onLinkPreviewRemoved(preview) }
    }

    private object PreviewDiff : DiffUtil.ItemCallback<LinkPreviewResponse>() {
        /**
         * A preview with a null url matches any other with a null url.
         */
        override fun areItemsTheSame(oldItem: LinkPreviewResponse, newItem: LinkPreviewResponse) = oldItem.url == newItem.url
        override fun areContentsTheSame(oldItem: LinkPreviewResponse, newItem: LinkPreviewResponse) = oldItem == newItem
    }
}
