package com.quaranix.messenger.android.feature.events

import androidx.lifecycle.MutableLiveData
import app.chat.model.AttachmentItem
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import com.quaranix.beats.engage.android.R
import app.analytics.AnalyticsTracker
import events.EventDataSource
import app.events.EventDetailTranslationsUiModel
import events.EventRepository
import kotlinx.coroutines.flow.MutableStateFlow
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.EventStatus
import events.toEventItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
    internal val eventDetailsState = MutableStateFlow(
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
    internal val eventDetails: MutableStateFlow<EventDetailTranslationsUiModel> = eventDetailsState
    /**
     * Falls back to an empty id when the screen was opened without an "eventIdOrSlug" argument.
     */
    val eventIdOrSlug = savedStateHandle.get<String>("eventIdOrSlug") ?: ""
    /** The loaded event (its reply status is the user's answer). */
    val attendeeState: MutableLiveData<AttachmentItem> = MutableLiveData()
    val guestList: MutableLiveData<List<Attendee>> = MutableLiveData(emptyList())
    val hostList: MutableLiveData<List<Attendee>> = MutableLiveData(emptyList())

    /**
     * The cast ties this view model to TranslationsRepositoryImpl; any other repository
     * implementation throws ClassCastException at construction.
     */
    val replyLabel = (translationsRepository as TranslationsRepositoryImpl).getStringBlocking(R.string.event_status_reply_label)
    val seatsTakenLabel = (translationsRepository as TranslationsRepositoryImpl).getStringBlocking(R.string.event_status_seats_taken)

    /** The reply button's label for the user's answer [status] (the reply label when unanswered). */
    fun statusLabel(status: com.quaranix.messenger.android.io.model.EventStatus?): String = when (status) {
        com.quaranix.messenger.android.io.model.EventStatus.ATTENDING -> translationsRepository.getStringBlocking(R.string.event_status_attending)
        com.quaranix.messenger.android.io.model.EventStatus.NOT_ATTENDING -> translationsRepository.getStringBlocking(R.string.event_status_declined)
        com.quaranix.messenger.android.io.model.EventStatus.MAYBE_ATTENDING -> translationsRepository.getStringBlocking(R.string.event_status_maybe)
        else -> replyLabel
    }

    private val eventApi = eventRepository.api

    /**
     * Answers the shown event with [status] (attending, maybe or declined) as the signed-in user;
     * the event as the server then holds it becomes [attendeeState], so the reply button shows the
     * answer. A refused or failed answer leaves the shown state as it was.
     */
    fun reply(status: EventStatus) {
        val event = attendeeState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = eventApi.replyToEvent(event.id, featureManager.sharedPrefs.getUserId(), mapOf("status" to status.name))
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    attendeeState.postValue(body.toEventItem())
                    mixpanelManager.trackReplyEvent(event.id, event.visibilityName.orEmpty(), status.name)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                timber.log.Timber.w(e)
            }
        }
    }

    /** The loaded event's description (HTML) that the info tab shows; null before it loads. */
    val mapStateFlow = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
}
