package app.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Maps an identifier to live file details and starts a refresh on every call with an identifier.
 */
class DocumentsSourceFunction(private val viewModel: DocumentsAppViewModel) : Function1<DocumentsFileIdentifier?, LiveData<FileDetails?>?> {

    override fun invoke(input: DocumentsFileIdentifier?): LiveData<FileDetails?> {
        // Refreshes files for the current folder
        if (input != null) viewModel.viewModelScope.launch { refreshFiles(viewModel, input) }

        return when {
            input != null ->

                // Creates live data from reactive stream.

                viewModel.documentsAppRepository.file(input.fileId).distinctUntilChanged().asLiveData(viewModel.viewModelScope.coroutineContext)

            else -> MutableLiveData<FileDetails?>().apply { value = FileDetails.EMPTY }
        }
    }
}
