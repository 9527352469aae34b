/*
 * Runs AvatarCoverUploader for one upload inside ImageInit.execute and reports any failure except
 * cancellation. It then always drops the upload's job and republishes the job map to uploadStates.
 */
package app.sync

import app.chat.model.FileUpload
import app.error.ErrorHandler
import java.util.concurrent.CancellationException

class ResultHolder(private val viewModel: UploadManager, private val handler: ErrorHandler, private val upload: FileUpload, private val uploadKey: String) {

	suspend fun run() {
		try {
			ImageInit.execute {
				AvatarCoverUploader(
					viewModel,
					handler,
					upload,
					uploadKey
				).run()
			}
		} catch (ex: CancellationException) {
			// Cancellation is rethrown so it still reaches the coroutine, and the finally block
			// still runs.
			throw ex
		} catch (ex: Throwable) {
			viewModel.errorReporter.report(ex)
		} finally {
			cleanup()
		}
	}

	private fun cleanup() {
		viewModel.uploadJobs.remove(upload.id)
		viewModel.uploadStates.value = viewModel.uploadJobs
	}
}
