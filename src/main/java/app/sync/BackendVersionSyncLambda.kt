/*
 * Stores the backend version from the main endpoint, or from the legacy endpoint when the main
 * request fails, all inside retry(3). If both requests fail, nothing is saved. Other thrown errors
 * go to the error handler.
 */
package app.sync

import app.network.requireBody
import java.util.concurrent.CancellationException

internal suspend fun ApiContainer.syncBackendVersion() {
    try {
        retry(3) {
            val frontendResponse = onboardApi.getBackendVersion()

            if (frontendResponse.raw().isSuccessful) {
                backendVersionStore.saveBackendVersion(frontendResponse.requireBody())
            } else {
                val backendResponse = onboardApi.getBackendVersionWithLegacy()
                if (backendResponse.raw().isSuccessful) {
                    backendVersionStore.saveBackendVersion(backendResponse.requireBody())
                }
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the calling coroutine is not reported as an error.
        throw e
    } catch (e: Throwable) {
        errorHandler.handle(e)
    }
}
