package app.chat

import android.os.CancellationSignal
import app.prefs.MultiplexFunction
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import d9.CompiledQuery
import d9.RoomFlows
import app.persistence.dao.AttachmentDao2
import app.persistence.dao.AttachmentUploadDao
import app.persistence.dao.ChannelDaoImpl
import app.persistence.dao.ChannelMessageDao
import app.persistence.dao.FileUploadDao
import app.persistence.dao.FileUploadQuery
import app.chat.model.Attachment2
import app.chat.model.AttachmentFileUpload
import fi.ArticleLog
import h5.DispatchersHelper
import hp.LambdaSubscriber
import mp.FlowableFromCallable
import mp.FlowableSubscribeOn
import n0.ZipCombiner
import np.ConsumerSingleObserver
import np.SingleFromCallable
import qg.ErrorHandler
import w6.MultiplexCallable
import app.channel.ui.MessageWithUploads
import app.analytics.Tag
import xo.Scheduler
import xo.Single
import app.sync.WebSocketCallbackConsumer

/**
 * Wraps the upload-related DAOs and runs their work on dbScheduler, sending failures to
 * errorHandler.
 */
class UploadRepository(
    database: CoyoDatabase,
    val dbScheduler: Scheduler,
    val errorHandler: ErrorHandler,
    uniquizer: Tag
) {
    private val messageUploadDao: AttachmentDao2
    private val uploadDao: AttachmentUploadDao
    private val fileUploadDao: FileUploadDao
    private val uploadRecordDao: ChannelMessageDao
    private val attachmentUploadDao: ChannelDaoImpl

    init {
        messageUploadDao = database.attachmentDao()
        // The message DAO is fetched but not stored.
        database.messageDao()
        uploadDao = database.attachmentUploadDao()
        fileUploadDao = database.fileUploadDao()
        uploadRecordDao = database.channelMessageDao()
        attachmentUploadDao = database.channelDao()
    }

    fun startUpload(upload: AttachmentFileUpload) {
        // Errors from the callable complete the stream quietly, so only the other failures reach
        // the error consumer.
        FlowableFromCallable(
            MultiplexCallable(5, this, upload)
        ).onErrorComplete().subscribeOn(dbScheduler)
            .subscribe(
                LambdaSubscriber(
                    WebSocketCallbackConsumer(25, MultiplexFunction(14)),
                    WebSocketCallbackConsumer(
                        26,
                        ErrorConsumer(this, 3)
                    )
                )
            )
    }

    fun resumeUpload(upload: Attachment2) {
        SingleFromCallable(
            BookmarkClickListener(this, upload, 0),
            1
        )
            .subscribeOn(dbScheduler)
            .subscribe(
                ConsumerSingleObserver(
                    2, WebSocketCallbackConsumer(
                        19, MultiplexFunction(
                            11
                        )
                    ), WebSocketCallbackConsumer(
                        20, ErrorConsumer(
                            this, 0
                        )
                    )
                )
            )
    }

    fun cancelUpload(uploadId: String) {
        FlowableFromCallable(
            MultiplexCallable(4, this, uploadId)
        ).subscribeOn(dbScheduler)
            .subscribe(
                LambdaSubscriber(
                    WebSocketCallbackConsumer(21, MultiplexFunction(12)),
                    WebSocketCallbackConsumer(
                        22,
                        ErrorConsumer(this, 1)
                    )
                )
            )
    }

    /**
     * Emits the file upload linked to an attachment and emits again whenever either table changes.
     */
    fun observeFileUpload(attachmentId: String): FlowableSubscribeOn<Any?> {
        val fileUploadDao = fileUploadDao
        // Touches the shared query pool before a query is taken from it
        CompiledQuery.queryPool
        val query = ArticleLog.acquire(
            1,
            "SELECT file_upload.* FROM file_upload JOIN attachment_upload ON (file_upload.id = attachment_upload.id) WHERE attachment_upload.attachmentId = ? LIMIT 1"
        )
        // A null id binds SQL NULL, and attachmentId = NULL matches no row, so the fallback is
        // emitted.
        if (attachmentId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, attachmentId)
        }
        // These tables are the ones whose changes make the flowable query again.
        val tables = arrayOf("file_upload", "attachment_upload")
        val callable = FileUploadQuery(fileUploadDao, query, 3)
        val flowable = RoomFlows.createFlowable(fileUploadDao.database, tables, callable)
        // Falls back to an empty upload when no row matches
        val fallback = Attachment2.emptyInstance.value
        return flowable.map(FirstOrFallbackMapper(fallback, 0))
            .subscribeOn(dbScheduler)
    }

    /**
     * Runs the query off the caller through the Room helper and returns only uploads in the
     * UPLOADED state that have an upload value.
     */
    suspend fun getUploadedFiles(): Any? {
        val fileUploadDao = fileUploadDao
        CompiledQuery.queryPool
        val query = ArticleLog.acquire(
            0,
            "SELECT * FROM file_upload WHERE uploaded IS NOT NULL AND uploadState = 'UPLOADED'"
        )
        // The signal lets the query be cancelled if the calling coroutine is cancelled.
        val cancellationSignal = CancellationSignal()
        val callable = FileUploadQuery(fileUploadDao, query, 2)
        return DispatchersHelper.execute(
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
        // Single.just takes a value, so all three deletes run right away on the calling thread,
        // before subscribeOn can apply.
        val detachSingle = Single.just(uploadDao.deleteUploadIdFromAttachment(fileUploadId))
        val deleteSingle = Single.just(attachmentUploadDao.deleteByAttachmentId(attachmentId))
        val deleteAttachmentSingle = Single.just(messageUploadDao.deleteAttachment(attachmentId))
        // The combiner runs only after all three results are present, and it receives the message,
        // upload id and this repository.
        Single.zip(
            detachSingle,
            deleteSingle,
            deleteAttachmentSingle,
            ZipCombiner(10, messageWithUploads, fileUploadId, this)
        )
            .subscribeOn(dbScheduler)
            .subscribe(
                ConsumerSingleObserver(
                    2, WebSocketCallbackConsumer(
                        27, MultiplexFunction(15)
                    ), WebSocketCallbackConsumer(
                        28,
                        ErrorConsumer(this, 4)
                    )
                )
            )
    }

    fun updateFileMetadata(
        fileUpload: Attachment2,
        sizeInBytes: Long?,
        fileName: String,
        contentType: String
    ): Attachment2 {
        // The mask keeps every field except file name, content type and size
        val updated = Attachment2.copyWith(
            fileUpload,
            null,
            null,
            fileName,
            contentType,
            sizeInBytes,
            null,
            null,
            967
        )
        // Upsert inserts the row when it does not exist, and the returned object is the one used
        // afterwards.
        return fileUploadDao.upsert(updated) as Attachment2
    }

    fun updateUploadState(upload: Attachment2, uploadState: UploadState): Attachment2 {
        // The mask keeps every field except the upload state
        val updated = Attachment2.copyWith(
            upload,
            null,
            null,
            null,
            null,
            null,
            null,
            uploadState,
            767
        )
        // Update changes only an existing row, and a missing row is left absent while the copy is
        // still returned.
        fileUploadDao.update(updated)
        return updated
    }

}
