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
import java.util.Locale

class EventDetailsUpdater(
    private val activity: EventDetailsActivity,
    private val kind: Int)
    : (Any?) -> Unit {
    /**
     * kind 0 takes a Boolean error flag; any other kind takes a nullable AttachmentItem, and a
     * wrong type throws ClassCastException.
     */
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val t = t as Boolean
                activity.apply {
                    loadingIndicator().hide()
                    binding.eventDetailLayout.visible(true)
                    // On error the header content is swapped for the error view and the toolbar is
                    // forced into its collapsed look.
                    if (t) {
                        binding.eventSubCollapsingToolbarContent.gone(true)
                        binding.eventErrorViewContainer.visible(true)
                        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.action_color))
                        applyCollapsedToolbarStyle()
                        // The retry action reuses the same click listener class with mode 1.
                        binding.eventErrorAction.setOnClickListener(EventDetailsClickListener(this, 1))
                        binding.replyButton.visible(false)
                    }
                }
            }
            else -> {
                val event = t as AttachmentItem?
                activity.apply {
                    binding.eventDetailLayout.visible(true)
                    loadingIndicator().hide()
                    // The header and tabs are built only when an event is present.
                    event?.let { event ->
                        binding.eventCoverImage.visibility = View.VISIBLE
                        binding.eventCoverPlaceholder.visibility = View.INVISIBLE
                        binding.eventCoverOverlay.visibility = View.VISIBLE
                        event.imageUrls?.cover?.let { url ->
                            imageLoader.load(url, "XL").into(binding.eventCoverImage)
                        }
                        binding.eventDay.text = event.startDate.formatDay(Locale.getDefault())
                        binding.eventMonth.text = event.startDate.formatMonth(Locale.getDefault())
                        binding.collapsingToolbar.let {
                            it.title = event.title
                            val typeface = ResourcesCompat.getFont(it.context, R.font.bold)
                            it.setCollapsedTitleTypeface(typeface)
                            it.setExpandedTitleTypeface(typeface)
                        }
                        // Timeline tab access needs both the session permission and the event's
                        // own timeline permission; a missing event permission counts as no access.
                        val hasTimelineAccess = viewModel.featureManager.session.permissions().contains("CREATE_TIMELINE_ITEM") && (event.participationPermission?.accessTimeline ?: false)
                        eventTabAdapter = EventTabAdapter(this, event, hasTimelineAccess)
                        binding.eventViewPager.adapter = eventTabAdapter
                        binding.eventViewPager.isUserInputEnabled = false
                        // A limit of 2 keeps neighbouring tabs alive, and disabled swipe means
                        // only tab taps change pages.
                        binding.eventViewPager.offscreenPageLimit = 2
                        TabLayoutMediator(binding.eventTabLayout, binding.eventViewPager) { _, _ ->
                        }.attach()
                        binding.eventTabLayout.apply {
                            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.action_color))
                            tabGravity = TabLayout.GRAVITY_FILL
                            isSmoothScrollingEnabled = false
                        }
                    }

                    binding.replyButton.apply {
                        // A null event here throws NullPointerException, because the reply button
                        // is set up outside the null check above.
                        val hidden = event!!.isReplyHidden()
                        visibility = if (hidden) View.GONE else View.VISIBLE
                        // attendeeState must be an EventStatusLabels, or the cast throws.
                        text = (viewModel.attendeeState as EventStatusLabels).labelFor(event.participationStatus)

                        val authorId = event.isFullyBooked()
                        val authorImage = event.isOver()
                        bindReplyButton(this, authorId, authorImage, event)
                    }
                }

            }
        }
    }

}
