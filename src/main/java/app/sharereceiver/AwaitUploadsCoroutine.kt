/*
 * Waits for every shared file's upload job, then attaches each upload id to the chosen chat's
 * draft and stores non-blank shared text as that chat's draft. Only after this does it open the
 * chat and close the share screens. If any awaited job fails, awaitAll throws and none of these
 * later steps run.
 */
package app.sharereceiver

import app.chat.model.AttachmentUpload
import app.chat.model.ChannelItem

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class AwaitUploadsCoroutine(
  private val pendingJobs: List<Deferred<*>>,
  private val presenter: ShareReceiverPresenter,
  private val channelItem: ChannelItem
) {
  suspend fun run() {
    pendingJobs.awaitAll()
    val model = presenter.shareReceiverViewModel
    // Keys are the upload ids that onResult generated for each shared URI.
    for (upload in model.pendingUploads.keys) {
      presenter.attachmentDaoWrapper.addToDraft(AttachmentUpload(upload, null, channelItem.getId()))
    }

    model.pendingUploads.clear()
    // The shared text waits in the chat's input as its draft.
    model.sharedText?.takeIf { it.isNotBlank() }?.let { presenter.channelDaoWrapper.saveDraft(it, channelItem.getId()) }
    // Navigation and finishing the activity must run on the main thread.
    withContext(Dispatchers.Main) {
      presenter.navigator.openChannel(channelItem.channel.primaryItem, true)

      // Finishes this activity and the ones below it in the task that share its affinity, leaving
      // the opened chat in front.
      presenter.activity.finishAffinity()
    }
  }
}
