/*
 * Implements one callback whose meaning depends on kind. Kind 0 takes a Boolean error flag, and
 * any other kind takes a nullable AttachmentItem that fills the screen. Both paths first hide the
 * loading indicator and show the detail layout. The error path switches to the error view with a
 * collapsed toolbar. The event path fills the cover, date, title, tabs and reply button from the
 * item.
 */
package app.events

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventDetailsActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.chat.model.AttachmentItem
import app.analytics.formatDay
import app.analytics.formatMonth
import app.extensions.gone
import app.extensions.visible
import app.views.bind.hide
import java.util.Locale

class EventDetailsUpdater(
    private val activity: EventDetailsActivity,
    private val kind: Int)
    : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                // This cast throws if the value is null or not a Boolean.
                val t = t as Boolean
                activity.apply {
                    loadingIndicator().hide()
                    binding.eventDetailLayout.visible(true)
                    // When the flag is false, this path only hides the loader and reveals the
                    // layout.
                    if (t) {
                        binding.headerLayout.gone(true)
                        binding.eventErrorViewContainer.visible(true)
                        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.action_color))
                        applyCollapsedToolbarStyle()
                        // The error action reuses the listener class with kind 1.
                        binding.eventErrorAction.setOnClickListener(EventDetailsClickListener(this, 1))
                        binding.replyButton.visible(false)
                    }
                }
            }
            else -> {
                // A null value is accepted here; it leaves the layout visible with no event
                // content filled in.
                val event = t as AttachmentItem?
                activity.apply {
                    binding.eventDetailLayout.visible(true)
                    loadingIndicator().hide()
                    event?.let { event ->
                        binding.coverImage.visibility = View.VISIBLE
                        binding.eventCoverPlaceholder.visibility = View.INVISIBLE
                        binding.bottomShade.visibility = View.VISIBLE
                        // The cover is loaded only when both imageUrls and cover are non-null, and
                        // "XL" is passed through to eventAdapter.load as given.
                        event.imageUrls?.cover?.let { url ->
                            eventAdapter.load(url, "XL").into(binding.coverImage)
                        }
                        binding.eventDay.text = event.startDate.formatDay(Locale.getDefault())
                        binding.eventMonth.text = event.startDate.formatMonth(Locale.getDefault())
                        binding.collapsingToolbarLayout.let {
                            it.title = event.name
                            // Loading the same font once makes the collapsed and expanded titles
                            // match.
                            val typeface = ResourcesCompat.getFont(it.context, R.font.bold)
                            it.setCollapsedTitleTypeface(typeface)
                            it.setExpandedTitleTypeface(typeface)
                        }
                        // Timeline access needs both the CREATE_TIMELINE_ITEM feature and the
                        // event's accessTimeline permission; a missing permission object counts as
                        // false.
                        val hasTimelineAccess = viewModel.featureManager.features().contains("CREATE_TIMELINE_ITEM") && (event.participationPermission?.accessTimeline ?: false)
                        eventTabAdapter = EventTabAdapter(this, event, hasTimelineAccess)
                        binding.viewPager.adapter = eventTabAdapter
                        // Swiping between pages is disabled, so pages change only through the tab
                        // layout.
                        binding.viewPager.isUserInputEnabled = false
                        // A limit of 2 keeps up to two pages on each side of the current page
                        // alive.
                        binding.viewPager.offscreenPageLimit = 2
                        // The tab setup lambda is empty, so the mediator sets no text or icon on
                        // the tabs.
                        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ ->
                        }.attach()
                        binding.tabLayout.apply {
                            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.action_color))
                            tabGravity = TabLayout.GRAVITY_FILL
                            isSmoothScrollingEnabled = false
                        }
                    }

                    if (event != null) binding.replyButton.apply {
                        // The reply button is set up only when an event is present.
                        val hidden = event.isReplyHidden()
                        // When the reply button is hidden, GONE removes its layout space as well.
                        visibility = if (hidden) View.GONE else View.VISIBLE
                        text = viewModel.statusLabel(event.status)

                        // The isFullyBooked and isOver results go to bindReplyButton in that
                        // order, whatever the local names say.
                        val authorId = event.isFullyBooked()
                        val authorImage = event.isOver()
                        bindReplyButton(this, authorId, authorImage, event)
                    }
                }

            }
        }
    }

}
