package app.events

import com.quaranix.messenger.android.feature.events.EventListViewModel

class ClearEventCacheJob {
    // Wipes the cached events together with their paging keys.
    suspend operator fun invoke(viewModel: EventListViewModel) {
        (viewModel.eventRepository as EventRepositoryImpl).database.let{
            // Events and remote keys are cleared together so paging restarts from a clean state.
            it.eventRemoteKeysDao().nukeEvents()
            it.eventRemoteKeysDao().nukeRemoteKeys()
        }
    }
}
