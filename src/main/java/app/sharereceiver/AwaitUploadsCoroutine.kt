package app.sharereceiver

import app.chat.model.AttachmentUpload
import app.chat.model.ChannelItem

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal class AwaitUploadsCoroutine(
  private val pendingJobs: List<Deferred<*>>,
  private val presenter: ShareReceiverPresenter,
  private val channelItem: ChannelItem
) {
  suspend fun run() {
    // Drafts are written only after every upload job has finished; if any job fails, awaitAll
    // throws and nothing below runs.
    pendingJobs.awaitAll()
    val model = presenter.shareReceiverViewModel
    for (upload in model.pendingUploads.keys) {
      presenter.attachmentDaoWrapper.addToDraft(AttachmentUpload(upload, null, channelItem.id))
    }

    // Clearing the map keeps these uploads from being added to a draft a second time.
    model.pendingUploads.clear()
    presenter.navigator.openChannel(channelItem.channel.get(), true)

    // finishAffinity closes the share flow after the channel is opened.
    presenter.activity.finishAffinity()
  }
}
