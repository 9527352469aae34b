package events

import com.quaranix.messenger.android.feature.events.EventDetailViewModel
import kotlinx.coroutines.CancellationException

/**
 * Loads the event of the details screen from the server: on success the event goes to
 * attendeeState and false (no error) to isReplyEnabled; when it can't be loaded, true.
 */
class LoadEventDetailsJob {
    suspend operator fun invoke(viewModel: EventDetailViewModel) {
        val event = try {
            viewModel.eventRepository.fetchEvent(viewModel.eventIdOrSlug)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (event != null) {
            viewModel.mapStateFlow.value = event.description
            viewModel.attendeeState.postValue(event)
        }
        viewModel.isReplyEnabled.postValue(event == null)
    }
}
