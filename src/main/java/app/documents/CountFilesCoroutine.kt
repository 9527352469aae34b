package app.documents

import app.state.LoadState
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel

/**
 * Loads the next remote page after the stored files; input must be non-null.
 */
suspend fun countFiles(viewModel: DocumentsAppViewModel, input: DocumentsFileIdentifier?) {

    // Sets state indicating this is being loaded.

    viewModel.uiState.postValue(LoadState.LOADING)

    // Gets folder's senderId and parentId.

    val senderId = input!!.senderId

    val parentId = input.fileId

    // Counts the files stored for the folder and loads the page that follows them.

    with(viewModel.documentsAppRepository) {

        val counts = getCounts(senderId, parentId)

        // Integer division, with 30 items per page: 65 stored files give page 2, and 60 give page
        // 2 as well.
        val alreadyMoreLoadedCount = counts / 30

        // isReset false appends the fetched page to the stored files.
        fetchFolderPage(senderId = senderId, parentId = parentId, page = alreadyMoreLoadedCount, isReset = false)
    }

    // Sets state indicating this has been completed.

    viewModel.uiState.postValue(LoadState.DONE)
}
