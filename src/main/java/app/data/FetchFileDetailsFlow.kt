/*
 * Fetches a file's details and runs two request/result pairs through runRequest. It then looks up
 * the sender, clears null versions, stores the details merged with the sender and emits the stored
 * row to the collector.
 */
package app.data

import app.network.bodyOrNull
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FileRepository.fetchFileDetailsFlow(fileId: String, version: String?, collector: FlowCollector<FileDetails?>) {
    val response = api.getFileDetails(fileId, version, "*")
    // A failed response or missing body ends the call without emitting, so the collector receives
    // nothing rather than null.
    if (!response.isSuccessful) return

    val body: FileDetailsResponse = response.bodyOrNull() ?: return
    val details = body.toFileDetails()

    runRequest(
        UpdateSenderBlock(details, this),
        CommentDraft(details)
    )
    runRequest(
        CommentRow(details, this),
        FileDetailsResultBlock(details, this)
    )

    val senderResp =
        api.getSenderById(details.senderId, "manage,createFile")

    // If the sender lookup fails, the details are still stored with a null sender and display
    // name.
    val details2: SenderItemResponse? = senderResp.bodyOrNull()
    val senderDisplayName = details2?.displayName

    FileRepository.deleteNullVersions(details, this)
    val cachedFile = fileDetailsDao.upsertAndReturn(details.copy(senderDisplayName = senderDisplayName, sender = details2))
    collector.emit(cachedFile)
}
