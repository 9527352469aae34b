package app.data

import app.error.ErrorHandler
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.getFile
import app.persistence.dao.observeFile
import app.persistence.dao.upsertFiles
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The files of the file libraries (pages, communities, documents apps): single files loaded from
 * the server with their sender and stored in the memory database's `file_details` table.
 */
class FileRepository(
    val api: CoyoApiInterface,
    val errorHandler: ErrorHandler,
    memoryDatabase: CoyoMemoryDatabase,
) {
    /** The stored files. */
    val fileDetailsDao: FileDetailsDao = memoryDatabase.fileDetailsDao()

    /**
     * File [fileId] of sender [senderId]: [ArticleLoading] with the stored copy, then
     * [ArticleSuccess] with the file as loaded (with its sender) and stored, or [ArticleError]
     * with the stored copy when the server refuses or can't be reached.
     */
    fun getFileDetails(senderId: String, fileId: String): Flow<ArticleResult> = flow {
        val stored = fileDetailsDao.getFile(fileId)
        emit(ArticleLoading(stored))
        val result = try {
            val response = api.getFileDetails(fileId, null, "*")
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val sender = api.getSenderById(senderId, "manage,createFile").takeIf { it.isSuccessful }?.body()
                val details = body.toFileDetails().copy(sender = sender ?: stored?.sender)
                fileDetailsDao.upsertFiles(listOf(details))
                ArticleSuccess(fileDetailsDao.getFile(fileId) ?: details)
            } else {
                ArticleError(response.message(), null, stored)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            ArticleError(e.message, e, stored)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /** The likes and reactions of stored file [fileId], again after every change; null while it isn't stored. */
    fun aggregatedFileDetails(fileId: String): Flow<LikeCountResponse?> =
        fileDetailsDao.observeFile(fileId).map { it?.likeCountResponse }.distinctUntilChanged()
}
