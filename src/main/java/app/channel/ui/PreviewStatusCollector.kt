/*
 * Feeds an attachment's preview status to PreviewLoadListener.applyStatus: first the stored status
 * from the repository, skipped when null, then each value from the fragment's status channel until
 * that channel closes. Any exception, coroutine cancellation included, goes to the error handler
 * and ends the collection.
 */
package app.channel.ui

import com.quaranix.messenger.android.io.persistence.data.Attachment

class PreviewStatusCollector(
    private val host: AttachmentFragment,
    private val attachment: Attachment,
    private val listener: PreviewLoadListener,
) {

    suspend fun collect() {
        try {
            host.attachmentRepository.getPreviewStatus(host.channelId, attachment.id)?.let { status ->
                PreviewLoadListener.applyStatus(listener, status)
            }

            for (status in host.statusChannel) {
                PreviewLoadListener.applyStatus(listener, status)
            }
        } catch (e: Exception) {
            host.errorHandler.handle(e)
        }
    }
}
