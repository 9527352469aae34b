/*
 * Binds a file search result: the title, the sender name and the modified time as text, and an
 * icon chosen from the file's attachment type.
 */
package app.ui.feed

import app.analytics.formatTime
import app.analytics.toDisplayText
import app.model.SearchFileEntity
import app.model.SearchItem
import com.quaranix.messenger.android.io.model.AttachmentType as AttachmentTypes
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFileBinding
import app.helpers.getAttachmentIcon
import image2.ImageLoader

class TextItemViewHolder(
    private val binding: AdapterItemGlobalSearchFileBinding,
    imageLoader: ImageLoader,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        when (uiModel) {
            is SearchFileEntity -> {
                with(binding) {
                    title.text = uiModel.title.toDisplayText()
                    senderName.text = uiModel.senderName.toDisplayText()
                    date.text = uiModel.modified.formatTime()
                    // The attachment type comes from the title read as a file name. The icon
                    // resource for that type is then set on the row's image view.
                    val icon = AttachmentTypes.fromFileName(uiModel.title).getAttachmentIcon(false)
                    binding.icon.setImageResource(icon)
                }
            }
        }
    }
}
