/*
 * Loads an attachment's details on the IO dispatcher, then, once that returns, feeds each status
 * from the file transfer manager into transferLiveData through postValue.
 */
package app.views.bind

import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentDocs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AttachmentDocs.loadFileTransfer(attachment: Attachment) {
    withContext(Dispatchers.IO) {
        loadAttachmentDetails(attachment)
    }
    // load file transfer stuff
    val fileTransfer = fileTransferManager.transferStatus(attachment)
    transferLiveData.addSource(fileTransfer) { transfer ->
        transferLiveData.postValue(transfer)
    }
}
