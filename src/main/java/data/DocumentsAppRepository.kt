package data

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.error.ErrorHandler
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.countFiles
import app.persistence.dao.filesOfFolder
import app.persistence.dao.inTransaction
import app.persistence.dao.observeFile
import app.persistence.dao.upsertFiles
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The folders and files of a documents app: pages of a folder loaded from the server and stored in
 * the memory database's `file_details` table, and the stored files read back as paged lists.
 */
class DocumentsAppRepository(
    private val apiInterface: CoyoApiInterface,
    private val fileDetailsDao: FileDetailsDao,
    private val errorHandler: ErrorHandler,
) {
    /** Runs the page loads that paging asks for at the end of the stored files. */
    private val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The folders (sender and folder id) whose last page has been loaded. */
    private val completeFolders: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The stored files of folder [folderId] of sender [senderId] in pages of [config]; the folder
     * is refreshed from the server when the list is first loaded, and the next page is loaded
     * whenever paging reaches the end of the stored files, until a page comes back short.
     */
    fun getAppContent(senderId: String, folderId: String, config: PagedList.Config): LiveData<PagedList<FileDetails>> =
        LivePagedListBuilder(files(senderId, folderId), config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<FileDetails>() {
                override fun onZeroItemsLoaded() {
                    loadScope.launch { fetchFolderPage(senderId, folderId, 0, isReset = true) }
                }

                override fun onItemAtEndLoaded(itemAtEnd: FileDetails) {
                    if ("$senderId/$folderId" in completeFolders) return
                    loadScope.launch { fetchFolderPage(senderId, folderId, getCounts(senderId, folderId) / PAGE_SIZE, isReset = false) }
                }
            })
            .build()

    /** The stored files of folder [folderId] of sender [senderId], folders first, in pages of 10. */
    fun getDocumentsInCurrentFolder(senderId: String, folderId: String): LiveData<PagedList<FileDetails>> =
        LivePagedListBuilder(
            files(senderId, folderId),
            PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(10).setPrefetchDistance(1).build(),
        ).build()

    /** The stored files of folder [parentId] of sender [senderId], folders first and then by name. */
    fun files(senderId: String, parentId: String): DataSource.Factory<Int, FileDetails> =
        fileDetailsDao.filesOfFolder(senderId, parentId)

    /** File or folder [fileId] as stored, again after every change; null while it isn't stored. */
    fun file(fileId: String): Flow<FileDetails?> = fileDetailsDao.observeFile(fileId)

    /** The number of files of folder [parentId] of sender [senderId] stored so far. */
    suspend fun getCounts(senderId: String, parentId: String): Int =
        withContext(Dispatchers.IO) { fileDetailsDao.countFiles(senderId, parentId) }

    /**
     * Loads page [page] of folder [parentId] of sender [senderId] and stores it; with [isReset]
     * the folder's stored files are replaced by it. A next page of a folder whose last page is
     * stored is not asked for (storing it again would reload the list, which asks again).
     */
    suspend fun fetchFolderPage(senderId: String, parentId: String, page: Int, isReset: Boolean) {
        if (!isReset && "$senderId/$parentId" in completeFolders) return
        val files = loadPage(senderId, parentId, page) ?: return
        syncFolder(senderId, parentId, files, isReset)
        if (files.size < PAGE_SIZE) completeFolders.add("$senderId/$parentId")
    }

    /**
     * Loads the first page of folder [parentId] of sender [senderId] and hands it to [onLoaded]
     * with its page number; nothing is handed on when the server refuses or can't be reached.
     */
    suspend fun fetchFolder(senderId: String, parentId: String, onLoaded: suspend (Int, List<FileDetails>) -> Unit) {
        val files = loadPage(senderId, parentId, 0) ?: return
        onLoaded(0, files)
    }

    /**
     * Stores [resource] as files of folder [parentId] of sender [senderId]; with [isReset] the
     * folder's stored files are removed first, so that files deleted on the server disappear.
     */
    suspend fun syncFolder(senderId: String, parentId: String, resource: List<FileDetails>, isReset: Boolean) {
        withContext(Dispatchers.IO) {
            fileDetailsDao.database.inTransaction {
                if (isReset) fileDetailsDao.deleteByParentId(parentId)
                fileDetailsDao.upsertFiles(resource)
            }
        }
        if (isReset) completeFolders.remove("$senderId/$parentId")
    }

    /** Page [page] of the folder from the server, or null when it can't be had. */
    private suspend fun loadPage(senderId: String, parentId: String, page: Int): List<FileDetails>? =
        withContext(Dispatchers.IO) {
            try {
                val response = apiInterface.getFolderFiles(senderId, parentId, page, PAGE_SIZE)
                if (response.isSuccessful) {
                    response.body()?.content.orEmpty().map(FileDetailsResponse::toFileDetails)
                } else {
                    null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                errorHandler.handleError(e)
                null
            }
        }

    private companion object {
        /** Files a page of the server's folder list. */
        const val PAGE_SIZE = 30
    }
}
