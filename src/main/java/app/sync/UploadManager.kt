package app.sync

import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import app.chat.model.FileUpload
import app.channel.ui.ChannelStateObserver
import java.net.URLEncoder
import java.util.Collections
import java.util.LinkedHashMap
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.channels.SendChannel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlin.coroutines.CoroutineContext
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import app.chat.UploadRepository
import app.error.ErrorHandler
import app.logging.Logger
import app.persistence.dao.ContactDao2
import android.net.Uri
import app.chat.model.AttachmentFileUpload
import app.chat.model.AttachmentUpload
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadManager(
    private val dispatcher: CoroutineContext,
    private val dbScheduler: Scheduler,
    internal val uploadsInteractor: UploadsInteractor,
    private val attachmentDaoWrapper: UploadRepository,
    internal val errorHandler: ErrorHandler,
    internal val mimeTypeGuesser: MimeTypeResolver,
    private val storageHandler: ContentRepository,
    internal val contactDao: ContactDao2
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = dispatcher + scopeJob

    private var sendChannel: SendChannel<FileUpload>? = null
    private var fileSession: Disposable? = null
    private var scopeJob: CompletableJob = SupervisorJob()

    /**
     * Insertion-ordered and synchronized because jobs are added and read from coroutines as well
     * as callers.
     */
    internal val uploadJobs: MutableMap<String, UploadJob> =
        Collections.synchronizedMap(LinkedHashMap())
    internal val uploadStates: MutableLiveData<Map<String, UploadJob>> =
        MutableLiveData<Map<String, UploadJob>>().also { it.postValue(uploadJobs) }
            .apply {
                observeForever(ChannelStateObserver(5))
            }

    @JvmName("resolveMimeTypeOf")
    private fun FileUpload.resolveMimeType() = if (contentType.isNullOrBlank() ||
        contentType == "application/octet-stream"
    ) {
        mimeTypeGuesser.mimeTypeForPath(localUri.orEmpty())
    } else {
        contentType
    }

    @Synchronized
    fun startUpload(upload: FileUpload) {
        // A second call with an already tracked id is ignored, so each attachment uploads at most
        // once until reset.
        if (!uploadJobs.containsKey(upload.id)) {
            // Started lazily so the job is stored in uploadJobs before the upload can begin and
            // look itself up.
            val deferred = async(start = CoroutineStart.LAZY) {
                SyncTaskJob(this@UploadManager, upload).run()
            }

            val uploadJob = UploadJob(
                attachment = upload,
                deferred = deferred,
                uploadTask = null
            )

            uploadJobs[upload.id!!] = uploadJob
            // Assigning value requires the main thread; the same map instance is republished, not
            // a copy.
            uploadStates.value = uploadJobs
            deferred.start()
        }
    }

    suspend fun performUpload(
        body: UploadJobState,
        fileName: String,
        upload: FileUpload
    ) {
        with(attachmentDaoWrapper) { upload.updateUploadState(state = UploadState.UPLOADING) }

        val multipart = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            // one day, in seconds
            addPart((60 * 60 * 24).toString().toRequestBody())

            // The file name is URL-encoded as UTF-8 before going into the form part.
            addFormDataPart("file", URLEncoder.encode(fileName, "UTF-8"), body)
        }.build()

        val response = with(uploadsInteractor) { uploadFile(multipart) }
        Logger.debug(message = response.raw().toString())

        if (response.raw().isSuccessful) {
            val body = response.body()

            // A successful response with no body leaves the attachment in the UPLOADING state.
            if (body != null) {
                val attachment = upload.copy(
                    serverUid = body.uid,
                    uploadState = UploadState.UPLOADED,
                    uploaded = System.currentTimeMillis(),
                )

                with(attachmentDaoWrapper) { fileUploadDao.update(attachment) }
            }
        } else {
            with(attachmentDaoWrapper) { upload.updateUploadState(state = UploadState.ERROR) }
            throw UnsuccessfulRequestException
        }
    }

    fun cancelUpload(upload: FileUpload) {
        uploadJobs[upload.id]?.apply {
            // Sets the task's cancelled flag when a task exists; otherwise cancels the deferred.
            uploadTask?.cancelled?.set(true) ?: deferred.cancel()
        }
    }

    fun uploadStateFor(uploadId: String) =
        uploadJobs[uploadId]?.uploadTask?.stateLiveData

    fun reset() {
        sendChannel?.close()
        sendChannel = null

        fileSession?.dispose()
        fileSession = null

        // The old job is cancelled and replaced, so later startUpload calls run under a fresh
        // scope.
        scopeJob.cancel()
        scopeJob = SupervisorJob()

        uploadJobs.clear()
        uploadStates.value = emptyMap()
    }


    /** The upload rows, under the name the upload steps use. */
    val attachmentDao: UploadRepository
        get() = attachmentDaoWrapper

    /** Content access (resolver, cache dir, mime types), under the name the upload steps use. */
    val contentRepository: ContentRepository
        get() = storageHandler

    /**
     * Copies [upload] into the app's upload folder when needed and sends it (see
     * [SyncTaskCoroutine]); returns the request body that carried it.
     */
    suspend fun uploadChannelTask(upload: FileUpload): UploadJobState? =
        SyncTaskCoroutine(this, upload).run()

    /** The upload's mime type, guessed from its path when it is missing or generic. */
    fun resolveMimeType(upload: FileUpload): String = upload.resolveMimeType()

    /**
     * [upload] as the tracked upload jobs change: emitted again whenever a job starts or ends, so
     * that its state ([toUploadState]) is read anew.
     */
    fun observeUploadState(upload: FileUpload): LiveData<FileUpload> = uploadStates.map { upload }

    /**
     * Adds the file at [uri], picked in chat [channelId], to the channel's pending uploads under
     * [transferId] (the next message sent in the channel carries it) and starts uploading it. Name,
     * size and type are read from the content when the upload copies it.
     */
    suspend fun uploadDocument(transferId: String, uri: Uri, channelId: String) {
        addChannelUpload(FileUpload(transferId, uri.toString(), null, null, System.currentTimeMillis()), channelId)
    }

    /**
     * Adds the audio file at [uri], picked in chat [channelId], to the channel's pending uploads
     * under [transferId] and starts uploading it, typed by the content provider (an audio type).
     */
    suspend fun uploadAudioMessage(transferId: String, uri: Uri, channelId: String) {
        val type = storageHandler.contentResolver.getType(uri)
        addChannelUpload(FileUpload(transferId, uri.toString(), null, type, System.currentTimeMillis()), channelId)
    }

    /**
     * Adds the voice message recorded into [path] (its [uri]) to the pending uploads of chat
     * [channelId] under [transferId] and starts uploading it. A recording of this app
     * ([isVoice]) is uploaded from its file, under its own name and the audio type of its
     * extension; otherwise the content at [uri] is read like any picked file.
     */
    suspend fun uploadVoiceMessage(transferId: String, uri: Uri, path: String, channelId: String, isVoice: Boolean) {
        val upload = if (isVoice) {
            FileUpload(transferId, path, File(path).name, mimeTypeGuesser.mimeTypeForPath(path), System.currentTimeMillis())
        } else {
            FileUpload(transferId, uri.toString(), null, null, System.currentTimeMillis())
        }
        addChannelUpload(upload, channelId)
    }

    /**
     * Starts again every stored upload that has not reached the server (waiting, copied, cut off
     * or failed): read on [dbScheduler], they go into the upload queue, whose actor ([runActor])
     * starts each on the main thread as [startUpload] does; uploads already running are left
     * alone. Called when the app comes back to the foreground.
     */
    fun requestUploads() {
        val queue = sendChannel ?: actor<FileUpload>(Dispatchers.Main, Channel.UNLIMITED) { runActor(this) }.also { sendChannel = it }
        fileSession?.dispose()
        fileSession = Single.fromCallable { attachmentDaoWrapper.fileUploadDao.getUnfinished() }.subscribeOn(dbScheduler)
            .subscribe({ unfinished -> unfinished.forEach { queue.trySend(it) } }, { errorHandler.handle(it) })
    }

    /** Starts [upload], taken from the upload queue. */
    internal fun processItem(upload: FileUpload) = startUpload(upload)

    /**
     * Stores [upload] with its link to chat [channelId] (no attachment yet: a pending upload of the
     * channel), then starts it on the main thread, where the upload states are published.
     */
    private suspend fun addChannelUpload(upload: FileUpload, channelId: String) {
        withContext(dispatcher) {
            attachmentDaoWrapper.storeUpload(
                AttachmentFileUpload(AttachmentUpload(upload.id!!, null, channelId), upload)
            )
        }
        withContext(Dispatchers.Main) { startUpload(upload) }
    }

    companion object {
        /** [resolveMimeType] of [manager], for callers that hold the manager as a value. */
        @JvmStatic
        fun resolveMimeType(manager: UploadManager, upload: FileUpload): String =
            manager.resolveMimeType(upload)
    }
}
