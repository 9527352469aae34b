/*
 * Watches media state for a FileMessageViewHolder, with caseIndex choosing the role. Index 0 hands
 * each FileTransferStatus to the holder's FileMessageView. Any other index forwards preview
 * statuses into statusChannel and closes the channel once a final SUCCESS or FAILED status
 * arrives.
 */
package app.channel.ui

import androidx.lifecycle.Observer

import com.quaranix.messenger.android.io.model.receive.PreviewStatus

import kotlinx.coroutines.channels.ClosedSendChannelException

import messageview.FileMessageView
import transfer.FileTransferStatus

/**
 * Listens to media status changes of the MessageView
 */
class MediaStatusObserver(
    val owner: FileMessageViewHolder,
    val caseIndex: Int
) : Observer<Any?> {

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onChanged(it: Any?) {
        val owner = owner
        when (caseIndex) {
            0 -> {
                (owner.messageView as FileMessageView).setFileTransferStatus(it as FileTransferStatus)
            }
            else -> {
                // A null status is ignored and neither sent nor allowed to close the channel.
                val status = it as PreviewStatus?
                if (status != null) {
                    try {
                        owner.statusChannel.trySend(status)
                    } catch (e: ClosedSendChannelException) {
                        qx.c_2.a.m(e)
                    }
                    // The final status is sent before close, so it is still delivered. After the
                    // close, trySend returns a failed result for later statuses instead of sending
                    // them.
                    if (status in listOf(
                            PreviewStatus.SUCCESS,
                            PreviewStatus.FAILED
                        )
                    ) {
                        owner.statusChannel.close()
                    }
                }
            }
        }
    }


}
