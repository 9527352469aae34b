/*
 * When paging reaches the last stored item, launches countFiles in the view model's scope to fetch
 * the folder's next remote page.
 */
package app.documents

import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel
import kotlinx.coroutines.launch

class DocumentsBoundaryCallback(private val viewModel: DocumentsAppViewModel, private val input: DocumentsFileIdentifier?) : PagedList.BoundaryCallback<FileItem>() {

    public override fun onItemAtEndLoaded(itemAtEnd: FileItem) {

        // Loads the next page of the folder's files.

        viewModel.launch { countFiles(viewModel, input) }
    }
}
