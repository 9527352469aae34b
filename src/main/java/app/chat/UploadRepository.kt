/*
 * Manages file uploads kept through Room DAOs from CoyoDatabase by writing, updating, deleting and
 * observing file_upload rows and their attachment_upload links. Methods that return Unit build an
 * Rx source from a callable, subscribe it on dbScheduler and return at once. Their results are
 * dropped, and their errors pass through ErrorConsumer to errorHandler. The remaining methods call
 * the DAOs directly on the caller's thread. The exceptions are observeFileUpload, which returns a
 * stream subscribed on dbScheduler, and getUploadedFiles, which suspends.
 */
package app.chat

import android.os.CancellationSignal
import io.reactivex.rxjava3.internal.functions.Functions
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import androidx.room.RoomSQLiteQuery
import app.persistence.dao.createFlowable
import app.persistence.dao.execute
import app.persistence.dao.inTransaction
import app.persistence.dao.AttachmentDao
import app.persistence.dao.AttachmentUploadDao
import app.persistence.dao.ChannelDaoImpl
import app.persistence.dao.ChannelMessageDao
import app.persistence.dao.FileUploadDao
import app.persistence.dao.FileUploadQuery
import app.chat.model.FileUpload
import app.chat.model.AttachmentFileUpload
import app.chat.model.AttachmentUpload
import app.persistence.dao.deleteByAttachmentId
import androidx.room.CoroutinesRoom
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromCallable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import n0.ZipCombiner
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import app.error.ErrorHandler
import w6.MultiplexCallable
import app.channel.ui.MessageWithUploads
import app.analytics.Uniqizer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import app.sync.WebSocketCallbackConsumer
import app.persistence.dao.deleteUploadIdFromAttachment

class UploadRepository(
    database: CoyoDatabase,
    val dbScheduler: Scheduler,
    val errorHandler: ErrorHandler,
    uniquizer: Uniqizer
) {
    private val messageUploadDao: AttachmentDao
    private val uploadDao: AttachmentUploadDao
    val fileUploadDao: FileUploadDao
    private val uploadRecordDao: ChannelMessageDao
    private val attachmentUploadDao: ChannelDaoImpl

    /**
     * Field-to-accessor mapping: messageUploadDao from attachmentDao(), uploadDao from
     * attachmentUploadDao(), fileUploadDao from fileUploadDao(), uploadRecordDao from
     * messageDao(), and attachmentUploadDao from messageAttachmentDao().
     */
    init {
        messageUploadDao = database.attachmentDao()
        database.messageDao()
        uploadDao = database.attachmentUploadDao()
        fileUploadDao = database.fileUploadDao()
        uploadRecordDao = database.messageDao()
        attachmentUploadDao = database.messageAttachmentDao()
    }

    /** The DAO of the persistent `attachment` table. */
    val attachmentDao: AttachmentDao
        get() = messageUploadDao

    /**
     * Fire and forget: MultiplexCallable with index 5 runs on dbScheduler once subscribed. The
     * LambdaSubscriber requests without limit, ignores each emitted value and has an empty
     * completion action.
     */
    fun startUpload(upload: AttachmentFileUpload) {
        // Errors from the callable reach the error consumer.
        FlowableFromCallable(
            MultiplexCallable(5, this, upload)
        ).subscribeOn(dbScheduler)
            .subscribe(
                LambdaSubscriber(
                    WebSocketCallbackConsumer(25, {}),
                    WebSocketCallbackConsumer(
                        26,
                        ErrorConsumer(this, 3)
                    ), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE
                )
            )
    }

    fun resumeUpload(upload: FileUpload) {
        // ResumeUploadCallable runs on dbScheduler; its success value goes to a lambda that
        // returns Unit, and an error goes to ErrorConsumer 0. The caller gets no result and no
        // completion signal.
        SingleFromCallable(
            ResumeUploadCallable(this, upload, 0)
        )
            .subscribeOn(dbScheduler)
            .subscribe(
                ConsumerSingleObserver(
                    WebSocketCallbackConsumer(
                        19, {
                            Unit
                        }
                    ), WebSocketCallbackConsumer(
                        20, ErrorConsumer(
                            this, 0
                        )
                    )
                )
            )
    }

    fun cancelUpload(uploadId: String) {
        // Same pattern as startUpload, except that MultiplexCallable index 4 takes uploadId and
        // errors go to ErrorConsumer 1.
        FlowableFromCallable(
            MultiplexCallable(4, this, uploadId)
        ).subscribeOn(dbScheduler)
            .subscribe(
                LambdaSubscriber(
                    WebSocketCallbackConsumer(21, {}),
                    WebSocketCallbackConsumer(
                        22,
                        ErrorConsumer(this, 1)
                    ), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE
                )
            )
    }

    fun observeFileUpload(attachmentId: String): Observable<FileUpload> {
        val fileUploadDao = fileUploadDao
        // Touches the shared query pool before a query is taken from it
        RoomSQLiteQuery.queryPool
        // The argument count 1 matches the single ? placeholder, which is bound at index 1 below.
        val query = RoomSQLiteQuery.acquire(
            "SELECT file_upload.* FROM file_upload JOIN attachment_upload ON (file_upload.id = attachment_upload.id) WHERE attachment_upload.attachmentId = ? LIMIT 1",
            1
        )
        if (attachmentId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, attachmentId)
        }
        val tables = arrayOf("file_upload", "attachment_upload")
        val callable = FileUploadQuery(fileUploadDao, query, 3)
        // createFlowable receives both tables the join reads, not only file_upload.
        val flowable = createFlowable(fileUploadDao.database, tables, callable)
        // Falls back to an empty upload when no row matches
        val fallback = FileUpload.DEFAULT
        // LIMIT 1 leaves a list of zero or one row, and mapper index 0 picks that row or
        // FileUpload.DEFAULT. The elvis operator also turns a null row into DEFAULT.
        return flowable.map { (FirstOrFallbackMapper(fallback, 0)(it) ?: fallback) as FileUpload }
            .subscribeOn(dbScheduler)
            .toObservable()
    }

    suspend fun getUploadedFiles(): Any? {
        val fileUploadDao = fileUploadDao
        RoomSQLiteQuery.queryPool
        // Both filters must hold, so a row marked UPLOADED whose uploaded column is null is left
        // out. The query has no placeholders, hence the count 0.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM file_upload WHERE uploaded IS NOT NULL AND uploadState = 'UPLOADED'",
            0
        )
        val cancellationSignal = CancellationSignal()
        val callable = FileUploadQuery(fileUploadDao, query, 2)
        // false runs the callable outside a transaction, and the CancellationSignal lets Room
        // cancel the query when the coroutine is cancelled. The result is whatever FileUploadQuery
        // with index 2 returns.
        return CoroutinesRoom.execute(
            fileUploadDao.database,
            false,
            cancellationSignal,
            callable
        )
    }

    fun removeAttachmentUpload(
        attachmentId: String,
        fileUploadId: String,
        messageWithUploads: MessageWithUploads
    ) {
        // Single.fromCallable defers each delete until subscription, so all three run on
        // dbScheduler.
        val detachSingle = Single.fromCallable { uploadDao.deleteUploadIdFromAttachment(fileUploadId) }
        val deleteSingle = Single.fromCallable { attachmentUploadDao.deleteByAttachmentId(attachmentId) }
        val deleteAttachmentSingle = Single.fromCallable { messageUploadDao.deleteAttachment(attachmentId) }
        // zip subscribes the three sources in order. The upload id is therefore detached from the
        // attachment first, then the links for attachmentId are removed, then the attachment row.
        // ZipCombiner 10 runs only after all three succeed. If any delete fails, the error goes to
        // ErrorConsumer 4 and the deletes after it do not run.
        Single.zip(
            detachSingle,
            deleteSingle,
            deleteAttachmentSingle,
            ZipCombiner(10, messageWithUploads, fileUploadId, this)
        )
            .subscribeOn(dbScheduler)
            .subscribe(
                ConsumerSingleObserver(
                    WebSocketCallbackConsumer(
                        27, {}
                    ), WebSocketCallbackConsumer(
                        28,
                        ErrorConsumer(this, 4)
                    )
                )
            )
    }

    fun updateFileMetadata(
        fileUpload: FileUpload,
        sizeInBytes: Long?,
        fileName: String,
        contentType: String
    ): FileUpload {
        // The copy keeps every field except file name, content type and size
        val updated = fileUpload.copy(
            filename = fileName,
            contentType = contentType,
            length = sizeInBytes
        )
        // Returns what upsert returns rather than the local copy; a null sizeInBytes stores a null
        // length.
        return fileUploadDao.upsert(updated)
    }

    fun updateUploadState(upload: FileUpload, uploadState: UploadState): FileUpload {
        // The copy keeps every field except the upload state
        val updated = upload.copy(
            uploadState = uploadState
        )
        // The copy is returned as built; it is not read back after the update.
        fileUploadDao.update(updated)
        return updated
    }

    /** [updateUploadState] for callers that hold the upload as the receiver. */
    @JvmName("updateUploadStateOf")
    fun FileUpload.updateUploadState(state: UploadState): FileUpload = updateUploadState(this, state)

    /** Links upload [upload] to the draft of its channel, to be sent with the next message. */
    fun addToDraft(upload: AttachmentUpload): Long = uploadDao.insert(upload)

    /**
     * Stores [upload]: its `file_upload` row, then the `attachment_upload` link to its channel
     * (with no attachment yet); returns it.
     */
    fun storeUpload(upload: AttachmentFileUpload): AttachmentFileUpload {
        // The file_upload row is written before the link that refers to it, and both writes happen
        // inside the inTransaction block.
        fileUploadDao.database.inTransaction {
            fileUploadDao.upsert(upload.fileUpload)
            uploadDao.upsert(upload.attachmentUpload)
        }
        return upload
    }

    /**
     * Removes upload [uploadId]: its `file_upload` row and its `attachment_upload` link; returns
     * the number of rows removed.
     */
    fun deleteUpload(uploadId: String): Int = fileUploadDao.database.inTransaction {
        // Adds the two results. If each statement removes one row the result is 2, and if neither
        // finds uploadId it is 0.
        fileUploadDao.delete(uploadId) +
            fileUploadDao.database.execute("DELETE FROM `attachment_upload` WHERE `id` = ?", uploadId)
    }
}
