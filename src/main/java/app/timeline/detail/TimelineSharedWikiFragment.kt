/*
 * Fills the detail screen for a shared article: the sharer's header and message, a sticky marker
 * and an article card with a meta line, summary and author avatar. onAttach requires the host
 * context to implement OnClickDetailsTimelineItem, and a tap on the card passes the whole view
 * item to the activity through that interface. bindTimelineItem runs the base binding, then stops
 * when the entry or its item is missing.
 */
package app.timeline.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.views.bind.MimeTypeUtils
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsSharedWikiBinding

class TimelineSharedWikiFragment : TimelineBaseFragment(R.layout.fragment_timeline_details_shared_wiki, 4) {

    val binding by viewBinding(FragmentTimelineDetailsSharedWikiBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Does not call the base implementation.
    }

    override fun bindTimelineItem(timelineItem: TimelineViewItem) {
        super.bindTimelineItem(timelineItem)
        val timelineEntity = timelineItem.entry ?: return

        // The click listener is attached before the item check below, so it is set even if
        // the entry has no item.
        binding.sharedContent.article.root.setOnClickListener {
            (activity as? OnClickDetailsTimelineItem)?.onTimelineItemClick(timelineItem)
        }

        // Returns quietly if the entry has no item, as the shared post screen does.
        val timelineItemEntry = timelineEntity.item ?: return

        // Unlike the shared post screen, the sharer header receives the item unchanged rather than
        // a copy retyped as SHARED_POST.
        binding.sharedContent.sharerHeader.bind(
            timelineItemEntry,
            this,
            this
        )

        binding.sharedContent.shareText.apply {
            text = timelineItemEntry.relevantShareResponse?.data?.message?.let {
                contentBlockRenderer.render(it)
            }

            MimeTypeUtils.bindLinks(this, timelineItem.mentions, this@TimelineSharedWikiFragment, this@TimelineSharedWikiFragment.view)
            setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))

            visibility = if (timelineItemEntry.relevantShareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // Unread and sticky expiry come from the share response, not the item; a missing response
        // or expiry hides the marker.
        binding.sharedContent.stickyIndicator.root.apply {
            visibility = if (
                timelineItemEntry.relevantShareResponse?.unread == true &&
                (timelineItemEntry.relevantShareResponse?.stickyExpiry ?: 0L) > System.currentTimeMillis()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.sharedContent.article.apply {
            // The meta line joins author name, a bullet and app name with spaces, e.g. author X
            // and app Y give "X • Y"; both missing give " • ".
            val article = timelineItemEntry.data?.article
            // A null author or app name is formatted as empty text.
            articleMeta.text = String.format(
                "%s %s %s",
                article?.author?.displayName.orEmpty(),
                "\u2022",
                timelineItemEntry.data?.article?.app?.appName.orEmpty()
            )
            articleSummary.text = article?.summary
            // The icon and action row are hidden on every bind of this screen.
            articleIcon.isVisible = false
            articleActions.isVisible = false

            imageLoader.showRoundedAvatar(
                article?.author?.imageUrls?.avatar,
                article?.author?.displayNameInitials,
                article?.author?.color,
                authorAvatar,
                authorInitials
            )
        }
    }

    /**
     * Throws at attach time when the context lacks OnClickDetailsTimelineItem, which the article
     * card's click depends on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnClickDetailsTimelineItem) {
            throw RuntimeException("$context must implement OnClickDetailsTimelineItem")
        }
    }
}
