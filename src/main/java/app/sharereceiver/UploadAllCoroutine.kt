package app.sharereceiver

import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel

// Hands every pending upload to the tracker and the repository, then forgets them.
internal class UploadAllCoroutine(private val viewModel: ShareReceiverViewModel) {
  suspend fun uploadAll() {
    // Every pending upload is passed to both the tracker and the repository before the map is
    // cleared.
    val it = viewModel.pendingUploads.values.iterator()
    while (it.hasNext()) {
      val rawUpload = it.next()
      viewModel.fileUploader.startUpload(rawUpload)
      viewModel.attachmentDaoWrapper.fileUploadDao.upsert(rawUpload)
    }
    // Clearing afterwards keeps a second call from tracking the same uploads again.
    viewModel.pendingUploads.clear()
  }
}
