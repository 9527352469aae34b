package com.quaranix.messenger.android.feature.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import com.quaranix.beats.engage.android.R
import app.analytics.AnalyticsTracker
import events.EventDataSource
import app.events.EventDetailTranslationsUiModel
import events.EventRepository
import kotlinx.coroutines.flow.MutableStateFlow
import translations.TranslationsRepository
import translations.TranslationsRepositoryImpl

class EventDetailViewModel(
    eventRepository: EventRepository,
    val featureManager: FeatureFlags,
    val mixpanelManager: AnalyticsTracker,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository) {

    val eventRepository: EventDataSource = eventRepository

    val isReplyEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Every text field starts empty and the one nullable slot starts null, so the screen can
     * render before details load.
     */
    val eventDetailsState = MutableStateFlow(
        EventDetailTranslationsUiModel(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            null,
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
    val eventDetails: MutableStateFlow<EventDetailTranslationsUiModel> = eventDetailsState
    /**
     * Falls back to an empty id when the screen was opened without an "eventIdOrSlug" argument.
     */
    val eventIdOrSlug = savedStateHandle.get<String>("eventIdOrSlug") ?: ""
    val attendeeState: MutableLiveData<Attendee> = MutableLiveData()
    val guestList: MutableLiveData<List<Attendee>> = MutableLiveData(emptyList())
    val hostList: MutableLiveData<List<Attendee>> = MutableLiveData(emptyList())

    /**
     * The cast ties this view model to TranslationsRepositoryImpl; any other repository
     * implementation throws ClassCastException at construction.
     */
    val replyLabel = (translationsRepository as TranslationsRepositoryImpl).translateFormatted(R.string.event_status_reply_label)
    val seatsTakenLabel = (translationsRepository as TranslationsRepositoryImpl).translate(R.string.event_status_seats_taken)
}
