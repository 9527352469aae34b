/*
 * Renders a timeline post search result: the sender avatar, a sender/recipient line, the message
 * text and the modified time. The holder also implements MoreOptionCallback for the more-options
 * actions on a post.
 */
package app.ui.feed

import app.analytics.formatTime
import app.analytics.toDisplayText
import app.model.SearchItem
import app.model.SearchTimelinePostEntity
import app.moreoptions.MoreOption
import app.timeline.MoreOptionCallback
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchTimelinePostBinding as AdapterItemGlobalSearchSenderBinding
import image2.ImageLoader
import com.quaranix.messenger.android.views.showWithCaret

class SenderViewHolder(
    private val binding: AdapterItemGlobalSearchSenderBinding,
    private val imageLoader: ImageLoader,
) : UiModelViewHolder(binding.root), MoreOptionCallback {

    override fun bind(uiModel: SearchItem) {
        when (uiModel) {
            is SearchTimelinePostEntity -> {
                with(binding) {
                    // sender may be null. Then showAvatar gets a null URL and color and empty
                    // initials, and binding goes on.
                    with(uiModel.sender) {
                        imageLoader.showAvatar(
                            avatarUrl = this?.imageUrls?.avatar, avatarColor = this?.color,
                            displayNameInitials = this?.displayNameInitials.orEmpty(), view = senderAvatar.userAvatar,
                            textView = senderAvatar.userStatus,
                        )
                    }
                    // The display name goes to showWithCaret together with the fixed toReplace
                    // marker character; showWithCaret decides how that marker is shown.
                    senderRecipient.showWithCaret(
                        originalText = uiModel.displayName.toDisplayText(),
                        toReplace = "\uffeb",
                    )
                    message.text = uiModel.text.toDisplayText()
                    date.text = uiModel.modified.formatTime()
                }
            }
        }
    }

    override fun onCopyLinkRequested(moreOptionItem: MoreOption) {
    }

    override fun onShareRequested(moreOptionItem: MoreOption) {
    }

    override fun onReportRequested(moreOptionItem: MoreOption) {
    }

    override fun onDeleteRequested(moreOptionItem: MoreOption) {

    }
}
