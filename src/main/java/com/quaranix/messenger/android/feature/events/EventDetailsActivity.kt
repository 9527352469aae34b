/*
 * Shows one event under a collapsing header. onCreate wires the toolbar and app bar, shows the
 * spinner with the details hidden, and observes the view model's reply flag and loaded event
 * through EventDetailsUpdater instances. It then starts the detail load on the IO dispatcher.
 * bindReplyButton sets the reply button's enabled state, label, colours and click listener from
 * the event's answer and two flags, taking its labels from the view model, and the two style
 * methods restyle the header for its collapsed and expanded states.
 */
package com.quaranix.messenger.android.feature.events

import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityEventDetailsBinding
import com.quaranix.messenger.android.io.model.EventStatus
import app.events.AppBarOffsetListener
import events.EventStatusListener
import app.events.EventDetailsBindingFunction
import app.events.EventDetailsUpdater
import app.events.EventInfoClickListener
import events.EventRepository
import events.LoadEventDetailsJob
import events.NavigationClickListener
import image2.ImageLoader
import app.inject.InjectableActivity
import app.globalsearch.LiveDataObserver as ObserverWrapper
import android.view.View
import app.views.bind.show
import app.chat.model.AttachmentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.views.bind.viewBinding
import app.views.bind.setVisible

class EventDetailsActivity :
	InjectableActivity(R.layout.activity_event_details, 11),
	EventStatusListener {

	val viewModel: EventDetailViewModel by viewModels()
	val binding: ActivityEventDetailsBinding by viewBinding(EventDetailsBindingFunction)
	lateinit var eventAdapter: ImageLoader

	/** The image loader (the injected one) that shows the event's cover. */
	val imageLoader: ImageLoader
		get() = eventAdapter

	/** The tabs (info, timeline, ...) of the loaded event; set once it has loaded. */
	var eventTabAdapter: app.events.EventTabAdapter? = null

	var isRegistered: Boolean = false

	/**
	 * Worked cases: with hasReplyEnabledLink true, seats not taken and answer ATTENDING, the
	 * button is enabled with the attending label in black; with the same flags and answer
	 * MAYBE_ATTENDING it is disabled with the seats-taken label in grey, because every answer
	 * other than ATTENDING takes the false branch.
	 */
	fun bindReplyButton(
		button: AppCompatButton,
		hasReplyEnabledLink: Boolean,
		showSeatsTakenView: Boolean,
		attendeeItem: AttachmentItem
	) {
		val drawable =
			ContextCompat.getDrawable(this, R.drawable.bordered_background_reply_button)
		if (hasReplyEnabledLink || showSeatsTakenView) {
			val status = attendeeItem.status
			when (status == EventStatus.ATTENDING) {
				true -> {
					button.isEnabled = true
					button.text = viewModel.statusLabel(status)
					button.setBackgroundDrawable(drawable)
					if (showSeatsTakenView) {
						button.setTextColor(
							button.resources.getColor(
								R.color.disabled_button_text
							)
						)
					} else {
						button.setTextColor(Color.BLACK)
					}
				}


				false -> {
					button.isEnabled = false
					button.text = viewModel.seatsTakenLabel
					button.setTextColor(
						button.resources.getColor(
							R.color.disabled_button_text
						)
					)
					button.setBackgroundColor(
						button.resources.getColor(
							R.color.disabled_button_background
						)
					)
					button.setBackgroundDrawable(drawable)
				}
			}
		}

		// This is true only when both flags are false, so the branch above did nothing and the
		// check reads the text the button already had; any text but the reply label gets black
		// text and the bordered background.
		if (button.text != viewModel.replyLabel && !showSeatsTakenView && !hasReplyEnabledLink) {
			button.setTextColor(Color.BLACK)
			button.setBackgroundDrawable(drawable)
		}

		// The listener is set on every call, whichever branch ran, so even a disabled button holds
		// the latest flags and event.
		button.setOnClickListener(
			EventInfoClickListener(
				hasReplyEnabledLink, attendeeItem, showSeatsTakenView, this, button
			)
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Inside apply, setSupportActionBar resolves to the activity because the toolbar has no
		// such method; a null navigationIcon leaves nothing to tint.
		binding.toolbar.apply {
			setNavigationOnClickListener(NavigationClickListener(this@EventDetailsActivity, 0))
			navigationIcon?.setTint(ContextCompat.getColor(this@EventDetailsActivity, R.color.white))
			setSupportActionBar(binding.toolbar)
		}

		binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 0))

		// uiController already exists here because property initialisers run when the instance is
		// built, before onCreate; initialize on its anonymous type is reachable only because the
		// property is private.
		uiController.initialize()

		val eventDetailLayout = binding.eventDetailLayout
		eventDetailLayout.setVisible(true)

		viewModel.isReplyEnabled.observe(
			this, ObserverWrapper(
				27, EventDetailsUpdater(
					this, 0
				)
			)
		)

		viewModel.attendeeState.observe(
			this, ObserverWrapper(
				27, EventDetailsUpdater(
					this, 1
				)
			)
		)
		// Launched in the view model's scope, the load is cancelled only when the view model is
		// cleared, not when the activity is recreated, and each onCreate, rotation included,
		// starts it again.
		viewModel.viewModelScope.launch(Dispatchers.IO) { LoadEventDetailsJob()(viewModel) }

		viewModel.mixpanelManager.trackChangeState("Event")

	}

	/** The spinner shown while the event loads. */
	fun loadingIndicator(): View = binding.loadingIndicator

	/** Before the event has loaded: the spinner shows and the details wait hidden. */
	private val uiController = object {
		fun initialize() {
			loadingIndicator().show()
			binding.eventDetailLayout.visibility = View.INVISIBLE
		}
	}

	/** The header is collapsed: bold title in the action colour, dark status bar icons. */
	fun applyCollapsedToolbarStyle() {
		binding.collapsingToolbarLayout.setCollapsedTitleTypeface(android.graphics.Typeface.DEFAULT_BOLD)
		binding.collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.action_color))
		setLightStatusBar()
	}

	/** The header is expanded: white title and icons over the cover. */
	fun applyExpandedToolbarStyle() {
		binding.collapsingToolbarLayout.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT_BOLD)
		binding.collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white))
		clearLightStatusBar()
	}
}
