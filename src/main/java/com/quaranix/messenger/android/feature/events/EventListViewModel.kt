package com.quaranix.messenger.android.feature.events

import events.toEventItem
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import events.EventDataSource
import events.EventListStrings
import events.EventRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import app.data.TranslationsRepository
import kotlin.coroutines.CoroutineContext

class EventListViewModel(
	val coroutineCtx: CoroutineContext,
	eventRepository: EventRepository,
	val mixpanelManager: AnalyticsTracker,
	val translationsRepository: TranslationsRepository,
) : ViewModel(), CoroutineScope {

	val eventRepository: EventDataSource = eventRepository

	/**
	 * Parent job for coroutines started through this view model as a CoroutineScope.
	 */
	val job: CompletableJob = Job()

	/**
	 * All labels start empty until the list strings are loaded.
	 */
	val eventsState = MutableStateFlow(
		EventListStrings(
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			""
		)
	)
	val events = eventsState


	/**
	 * Each access combines the injected context with the same job, so cancelling the job cancels
	 * every child launched here.
	 */
	override val coroutineContext: CoroutineContext
		get() = coroutineCtx + job

	private val eventApi = eventRepository.api

	/** The upcoming events (all, invitations, attending); null while loading. */
	val allEvents = MutableStateFlow<List<app.chat.model.AttachmentItem>?>(null)
	val invitedEvents = MutableStateFlow<List<app.chat.model.AttachmentItem>?>(null)
	val attendingEvents = MutableStateFlow<List<app.chat.model.AttachmentItem>?>(null)

	/** Loads the three lists from the server: the events from now on, soonest first. */
	fun loadEvents() {
		launch {
			allEvents.value = loadUpcoming(null)
			invitedEvents.value = loadUpcoming("participationStatus=PENDING")
			attendingEvents.value = loadUpcoming("participationStatus=ATTENDING")
		}
	}

	/** The events from now on with the user's participation [filter]; empty when they can't be loaded. */
	private suspend fun loadUpcoming(filter: String?): List<app.chat.model.AttachmentItem> = try {
		val fromDate = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(java.util.Date())
		val response = eventApi.fetchEvents(0, filter, PAGE_SIZE, fromDate)
		val body = response.body()
		if (response.isSuccessful && body != null) body.content.orEmpty().map { it.toEventItem() } else emptyList()
	} catch (e: kotlinx.coroutines.CancellationException) {
		throw e
	} catch (e: Exception) {
		timber.log.Timber.w(e)
		emptyList()
	}

	companion object {
		/** How many events each list shows. */
		const val PAGE_SIZE = 50
	}
}
