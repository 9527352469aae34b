package app.documents

import app.state.LoadState
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel

/**
 * Fetches the folder from the remote source and resets the local copy to match; input must be
 * non-null.
 */
suspend fun refreshFiles(viewModel: DocumentsAppViewModel, input: DocumentsFileIdentifier?) {

    // Sets state indicating this is loading.

    viewModel.uiState.value = LoadState.LOADING

    // Gets folder's senderId and id.

    val senderId = input!!.senderId

    val parentId = input.fileId

    // Gets documents app repository.

    with (viewModel.documentsAppRepository) {

        // Fetches remote documents for the current folder.

        fetchFolder(senderId = senderId, parentId = parentId){ _, resource1 ->

            // Synchronizes remote files with the local files from persistence.

            syncFolder(senderId = senderId, parentId = parentId, resource = resource1, isReset = true)
        }
    }

    // Sets state indicating this complete.

    viewModel.uiState.value = LoadState.DONE
}
