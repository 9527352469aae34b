package app.sharereceiver

import app.chat.model.AttachmentUpload
import app.chat.model.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Writes the share into the chat [channelId] named by the share: the pending uploads join that
 * chat's draft (linked to [attachmentId], null for none), the text of the chosen chat's [draft]
 * followed by the shared text becomes its draft text, and that chat opens (the chosen one when
 * [channelId] is not stored). It runs once: the draft's observation ends here. The database work
 * runs on the presenter's dispatcher, the navigation on the main thread.
 */
internal class InsertMessageCoroutine(
    private val channelId: String,
    private val draft: String?,
    private val attachmentId: String?,
    private val presenter: ShareReceiverPresenter,
    private val channelItem: ChannelItem,
) {
    fun run() {
        presenter.disposables.clear()
        presenter.launch {
            val model = presenter.shareReceiverViewModel
            for (upload in model.pendingUploads.keys) {
                presenter.attachmentDaoWrapper.addToDraft(AttachmentUpload(upload, attachmentId, channelId))
            }
            model.pendingUploads.clear()
            val text = listOfNotNull(draft?.takeIf { it.isNotBlank() }, model.sharedText?.takeIf { it.isNotBlank() }).joinToString(" ")
            if (text.isNotEmpty()) {
                presenter.channelDaoWrapper.saveDraft(text, channelId)
            }
            val channel = presenter.channelDaoWrapper.dao.getById(channelId) ?: channelItem.channel.primaryItem
            withContext(Dispatchers.Main) {
                presenter.navigator.openChannel(channel, true)
                presenter.activity.finishAffinity()
            }
        }
    }
}
