/*
 * Runs the file-details fetch under withRetry and sends any exception except cancellation to the
 * repository's error handler, so exceptions are not rethrown to the caller.
 */
package app.data

import app.common.withRetry
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal suspend fun FileRepository.collectFileDetailsJob(fileId: String, version: String?, collector: FlowCollector<FileDetails?>) {
    try {
        withRetry{
            fetchFileDetailsFlow(fileId, version, collector)
        }
    } catch (e: Exception) {
        if (e !is CancellationException) {
            errorHandler.handleError(e)
        }
    }
}
