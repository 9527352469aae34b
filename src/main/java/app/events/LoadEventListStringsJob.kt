/*
 * Fills the event list state with translated labels. Each label is looked up by resource id in the
 * view model's translations repository, and all of them are written in one state update.
 */
package app.events

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventListViewModel
import kotlinx.coroutines.flow.update

class LoadEventListStringsJob {
    suspend operator fun invoke(viewModel: EventListViewModel) {
        // apply makes each getStringBlocking call go to the repository.
        viewModel.translationsRepository.apply {
            // update retries its lambda when a concurrent change wins, so the lookups may run more
            // than once. Callers see either all of the new labels or none of them.
            viewModel.eventsState.update {
                // copy leaves every state field not listed here unchanged.
                it.copy(
                    eventsLabel = getStringBlocking(R.string.event_label),
                    tabAll = getStringBlocking(R.string.event_tab_all),
                    tabInvited = getStringBlocking(R.string.event_tab_invited),
                    tabAttending = getStringBlocking(R.string.event_tab_attending),
                    labelEmptyList = getStringBlocking(R.string.event_list_empty_label),
                    labelPrivateEvent = getStringBlocking(R.string.event_private),
                    labelOngoing = getStringBlocking(R.string.event_ongoing),
                    stringReplyLabel = getStringBlocking(R.string.event_status_reply_label),
                    stringAllSeatsTaken = getStringBlocking(R.string.event_status_seats_taken),
                    stringReplyAttending = getStringBlocking(R.string.event_status_attending),
                    stringReplyDecline = getStringBlocking(R.string.event_status_declined),
                    stringReplyMaybe = getStringBlocking(R.string.event_status_maybe),
                    labelAttendingEventsEmptyList = getStringBlocking(R.string.event_list_empty_attending),
                    labelInvitedEventsEmptyList = getStringBlocking(R.string.event_list_empty_invited),
                )
            }
        }
    }
}
