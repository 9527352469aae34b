package com.quaranix.messenger.android.feature.events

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
}
