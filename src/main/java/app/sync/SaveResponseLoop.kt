package app.sync

import app.repository.ApiResponse
import kotlinx.coroutines.channels.SendChannel

/**
 * Runs [collectUpdates] with the latest loaded data and [saveResponseActor] when syncing is enabled.
 */
internal suspend fun SyncCoordinator<*>.saveResponseLoop(
    saveResponseActor: SendChannel<SaveResponseMessage>
) {
    // When syncing is disabled nothing is collected and the actor gets no messages.
    if (isEnabled()) {
        collectUpdates({ loadLatest().await() as ApiResponse<*> }, saveResponseActor)
    }
}
