/*
 * Fills the community-or-page detail layout each time the base fragment delivers a loaded item.
 * The base call must run first, because it records the item that a successful return from a
 * started screen reloads. The sharer header, message and target card are then set from the item's
 * data.
 */
package app.timeline.detail

import android.view.View
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsCommunityBinding
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/**
 * The detail of a timeline item that shares a community or a page: who shared it and with what
 * text, and the community's or page's name and description; a tap opens it.
 */
class CommunityDetailsFragment : TimelineBaseFragment(R.layout.fragment_timeline_details_community, 2) {

    val binding by viewBinding(FragmentTimelineDetailsCommunityBinding::bind)

    override fun bindTimelineItem(timelineItem: TimelineViewItem) {
        super.bindTimelineItem(timelineItem)
        // Without an item, the views keep whatever the previous bind set.
        val item = timelineItem.entry?.item ?: return
        binding.sharerHeader.bind(item, this, viewLifecycleOwner)
        val text = item.data.message
        binding.shareText.text = text?.let { postTextRenderer.render(it) }
        binding.shareText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val isPage = item.itemType == TimelineItemType.PAGE
        // The elvis applies only to the else branch: a PAGE item uses data.page even when it is
        // null, while any other item uses communityPage, falling back to workspace.
        val target = if (isPage) item.data.page else item.data.communityPage ?: item.data.workspace
        binding.targetCard.visibility = if (target == null) View.GONE else View.VISIBLE
        if (target != null) {
            binding.targetName.text = target.name
            binding.targetDescription.text = target.description.orEmpty()
            binding.targetDescription.visibility = if (target.description.isNullOrBlank()) View.GONE else View.VISIBLE
            imageLoader.showRoundedAvatar(target.imageUrls?.avatar, target.displayNameInitials, target.color, binding.targetAvatar, binding.targetInitials)
            binding.targetCard.setOnClickListener {
                // Pages open by id, communities by slug.
                if (isPage) navigator.openEvtaRia(target.id) else navigator.openCommunity(target.slug)
            }
        }
    }
}
