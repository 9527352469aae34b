/*
 * Turns a folder identifier into a LiveData of paged FileItems. The repository's data source for
 * the folder is mapped to FileItem and paged with the view model's config. It gets a boundary
 * callback that fetches more once the end is reached.
 */
package app.documents

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel

class DocumentsPagedListFunction(private val viewModel: DocumentsAppViewModel) : Function1<DocumentsFileIdentifier?, LiveData<PagedList<FileItem>>> {

    override fun invoke(input: DocumentsFileIdentifier?): LiveData<PagedList<FileItem>> {
        // Files of the folder, folders first and then by name.
        val dataSourceFactory = viewModel.documentsAppRepository
            .files(senderId = input?.senderId ?: "", parentId = input?.fileId ?: "")
            .map { FileItem(it) }

        return LivePagedListBuilder(dataSourceFactory, viewModel.pagingConfig)
            .setBoundaryCallback(DocumentsBoundaryCallback(viewModel, input))
            .build()
    }
}
