/*
 * Ties attachment uploads to WorkManager and the local database. enqueueUpload starts one unique,
 * network-bound FileTransferWorker per attachment id. observeUploadState merges three sources into
 * one LiveData: the upload manager's state, any failure output of that unique work and the stored
 * server uid. Both methods depend on the attachment id being the unique work name.
 * getCacheFilePath builds a file name under the cache's attachments folder. getAttachments pages
 * one channel's attachments from Room, loading each row again by its id.
 */
package app.sync

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.sync.toLiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.chat.UploadRepository
import com.quaranix.messenger.android.io.network.FileTransferWorker
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.chat.model.FileUpload
import io.reactivex.rxjava3.core.BackpressureStrategy
import java.io.File

class AttachmentRepository(
    private val fileUploader: UploadManager,
    private val attachmentDaoWrapper: UploadRepository,
    private val app: Context,
    private val mimeTypeGuesser: MimeTypeResolver
) {

    /**
     * One WorkManager handle from the given context, shared by enqueueUpload and
     * observeUploadState so both see the same unique work.
     */
    val workManager = WorkManager.getInstance(app)

    fun observeUploadState(attachment: Attachment): LiveData<UploadState?> {
        return when {
            // The EMPTY attachment gets a fixed Idle value without touching the database or
            // WorkManager.
            attachment == Attachment.EMPTY -> MutableLiveData<UploadState?>().apply { value = UploadState.Idle }
            else -> {
                // evaluated without any effect on the returned state
                !attachment.localUri.isNullOrBlank() || !attachment.localPath.isNullOrBlank()

                // Each call to observeAttachment opens its own database stream, so this id is
                // watched twice, once here and once for the server uid below.
                val localStateLiveData = observeAttachment(attachment)
                    .switchMap { dbAttachment -> fileUploader.observeUploadState(dbAttachment) }
                    .map { it.toUploadState() }
                // The unique work name is the attachment id, the same name enqueueUpload uses, so
                // this watches that upload's work.
                val workInfoLiveData = workManager.getWorkInfosForUniqueWorkLiveData(attachment.id)
                val fileIdLiveData = observeAttachment(attachment)
                    .switchMap { dbAttachment ->
                        liveData {
                            try {
                                emit(
                                    when {
                                        dbAttachment.serverUid.isNullOrBlank() ->
                                            null!!

                                        else -> UploadState.Success(dbAttachment.serverUid!!)
                                    }
                                )
                            } catch (e: Throwable) {
                                // when local file is null, as in attachment sent from another user, there is an
                                // NPE throw for errorMessage and use the fileId instead
                                emit(null)
                            }
                        }
                    }

                // Whichever of the three sources emitted last sets the value. A later database
                // change can therefore replace a Failed state, and a null from the server-uid
                // source can clear an earlier state.
                MediatorLiveData<UploadState?>().apply {
                    addSource(localStateLiveData) {
                        value = it
                    }
                    // Any work info with non-empty output data counts as a failure, and only the
                    // first such one is used. If none has output, the value is left unchanged.
                    addSource(workInfoLiveData) { workInfos ->
                        workInfos.mapNotNull { workInfo ->
                            workInfo.outputData
                                .takeIf { it != Data.EMPTY }
                                ?.let {
                                    val id: String? = it.getString(KEY_OUTPUT_ERROR_MESSAGE)
                                    UploadState.Failed(
                                        when {
                                            // A missing or blank error message in the output
                                            // becomes the text "Unknown error".
                                            id.isNullOrBlank() -> "Unknown error"
                                            else -> id
                                        }
                                    )
                                }
                        }.firstOrNull()?.let { state ->
                            value = state
                        }
                    }
                    addSource(fileIdLiveData) {
                        value = it
                    }
                }
            }
        }
    }

    /**
     * Builds and enqueues the transfer, then returns live updates of this request's WorkInfo,
     * looked up by its id.
     */
    fun enqueueUpload(attachment: Attachment): LiveData<WorkInfo?> {
        val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The request asks to run expedited; when the expedited quota is used up, it runs as
        // ordinary work instead. Its input data carries the attachment's id, file ids, name, URL,
        // mime type and storage name under fixed keys.
        val uploadWorkRequest = OneTimeWorkRequest.Builder(FileTransferWorker::class.java)
            .apply { setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST) }
            .setInputData(
                Data.Builder()
                    .putString("key_id", attachment.id)
                    .putString("key_file_id", attachment.fileId)
                    .putString("key_file_server_id", attachment.fileServerId)
                    .putString("key_file_name", attachment.fileName)
                    .putString("key_file_download_url", attachment.downloadUrl)
                    .putString("key_file_mime_type", attachment.mimeType)
                    .putString("key_file_storage", attachment.storage?.name)
                    .build()
            )
            .setConstraints(uploadConstraints)
            .addTag(attachment.id)
            .build()
        // With KEEP, an unfinished unique work for this attachment id stays as it is, and the new
        // request is dropped.
        workManager.enqueueUniqueWork(
            attachment.id,
            ExistingWorkPolicy.KEEP,
            listOf(uploadWorkRequest)
        )
        return workManager.getWorkInfoByIdLiveData(uploadWorkRequest.id)
            .map { workInfo -> workInfo }
    }

    /**
     * Returns the absolute path to a cached version of the given attachment.
     */
    fun getCacheFilePath(attachment: Attachment): String {
        val name = attachment.fileName
        var fileServerName = attachment.fileServerId
        if (name != null) {
            // Puts the server id between base name and extension, e.g. "photo.jpg" with "ab12"
            // gives "photo-ab12.jpg", and "photo" gives "photo-ab12".
            fileServerName =
                "${name.substringBeforeLast(".")}-${fileServerName}${if (name.contains('.')) "." + name.substringAfterLast(".") else ""}"
        }
        // Only the last 30 characters are kept, so the extension survives and long names lose
        // their start. For example, "photo-ab12.jpg" has 14 characters and stays whole.
        fileServerName = fileServerName?.takeLast(30)

        // Cache files live in an "attachments" folder under the app's cache directory.
        val path = app.cacheDir.path + File.separator + CACHED_ATTACHMENTS_DIR
        // A name with no dot, or no name at all, takes its extension from the mime type.
        val extension = fileServerName?.substringAfterLast('.', "bin") ?: "bin"
        val outputFile = when {
            // extension is provided
            extension != "bin" -> "$path${File.separator}${fileServerName}"
            else -> "$path${File.separator}${fileServerName}.${
                mimeTypeGuesser.extensionForMimeType(attachment.mimeType)
            }"
        }
        return outputFile
    }

    /**
     * The attachments of channel [channelId], newest first, as a paged list (pages of 30) that
     * follows every change of the attachment table.
     */
    fun getAttachments(channelId: String): LiveData<PagedList<Attachment>> {
        // The paged list reads ids through the raw CHANNEL_ATTACHMENTS query instead of a DAO
        // paging method.
        val attachmentDao = attachmentDaoWrapper.attachmentDao
        val factory = object : DataSource.Factory<Int, Attachment>() {
            override fun create(): DataSource<Int, Attachment> {
                // The query has one argument, the channel id, bound at position 1. A new query is
                // acquired for each data source the factory creates.
                val query = RoomSQLiteQuery.acquire(CHANNEL_ATTACHMENTS, 1)
                query.bindString(1, channelId)
                // Room invalidates this source whenever the "attachment" table changes, and the
                // paged list then reloads through a new source from the factory.
                return object : LimitOffsetDataSource<Attachment>(attachmentDao.database, query, false, "attachment") {
                    override fun convertRows(cursor: Cursor): List<Attachment> {
                        val idColumn = cursor.getColumnIndexOrThrow("id")
                        val rows = ArrayList<Attachment>(cursor.count)
                        while (cursor.moveToNext()) {
                            // Each id is loaded again through getById, one lookup per row. Ids
                            // whose lookup returns null are dropped, so a page can hold fewer
                            // items than ids.
                            attachmentDao.getById(cursor.getString(idColumn))?.let(rows::add)
                        }
                        return rows
                    }
                }
            }
        }
        return LivePagedListBuilder(factory, 30).build()
    }

    /**
     * A missing row is mapped to FileUpload.DEFAULT. The LATEST strategy keeps only the newest row
     * when the observer falls behind.
     */
    private fun observeAttachment(attachment: Attachment): LiveData<FileUpload> {
        return attachmentDaoWrapper.observeFileUpload(attachment.id)
            .map {
                when(it) {
                    null -> FileUpload.DEFAULT
                    else -> it
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()
    }

    companion object {
        private const val CACHED_ATTACHMENTS_DIR = "attachments"

        /** The attachment ids of one channel, the newest first. */
        private const val CHANNEL_ATTACHMENTS =
            "SELECT `id` FROM `attachment` WHERE `channelId` = ? ORDER BY `created` DESC"

        /** Key of the error message in the output data of a failed transfer. */
        const val KEY_OUTPUT_ERROR_MESSAGE = "key_output_error_message"
    }
}
