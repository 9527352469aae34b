package app.sharereceiver

import app.chat.model.FileUpload
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores one shared file as a waiting upload and starts sending it to the server through the
 * upload manager (on the main thread, where the manager publishes its upload states).
 */
internal class UploadFileCoroutine(
    private val viewModel: ShareReceiverViewModel,
    private val upload: FileUpload,
) {
    suspend fun run() {
        viewModel.attachmentDaoWrapper.fileUploadDao.upsert(upload)
        withContext(Dispatchers.Main) {
            viewModel.fileUploader.startUpload(upload)
        }
    }
}
