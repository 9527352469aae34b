package com.quaranix.messenger.android.feature.events

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import app.events.ClearEventCacheJob
import app.events.EventRemoteMediator
import app.persistence.dao.eventsOf
import com.quaranix.messenger.android.io.model.EventStatus
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import events.EventDataSource
import events.EventListStrings
import events.EventRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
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
	val job: CompletableJob = SupervisorJob()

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

	override fun onCleared() {
		job.cancel()
		super.onCleared()
	}

	/** The upcoming events (all, invitations, attending); null while loading. */
	val allEvents = MutableStateFlow<List<app.chat.model.AttachmentItem>?>(null)
	val invitedEvents = MutableStateFlow<List<app.chat.model.AttachmentItem>?>(null)
	val attendingEvents = MutableStateFlow<List<app.chat.model.AttachmentItem>?>(null)

	/**
	 * Loads the three lists: the cached events are cleared (the cache keeps an event already
	 * stored, with its old answer), then each list's first page is stored and read back.
	 */
	fun loadEvents() {
		launch {
			ClearEventCacheJob()(this@EventListViewModel)
			allEvents.value = loadUpcoming(EventStatus.ALL)
			invitedEvents.value = loadUpcoming(EventStatus.PENDING)
			attendingEvents.value = loadUpcoming(EventStatus.ATTENDING)
		}
	}

	/**
	 * The events from now on, soonest first, with the user's participation [status] (every event
	 * for ALL): the first page is stored through [EventRemoteMediator], then read from the cache.
	 */
	@OptIn(ExperimentalPagingApi::class)
	private suspend fun loadUpcoming(status: EventStatus): List<app.chat.model.AttachmentItem> {
		val repository = eventRepository as EventRepository
		EventRemoteMediator(repository.api, repository.database, status)
			.load(LoadType.REFRESH, PagingState(emptyList(), null, PagingConfig(PAGE_SIZE), 0))
		return repository.database.eventRemoteKeysDao().eventsOf(status.takeUnless { it == EventStatus.ALL }, PAGE_SIZE, 0)
	}

	companion object {
		/** How many events each list shows. */
		const val PAGE_SIZE = 50
	}
}
