package app.sync

import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import app.chat.model.Attachment2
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
import kotlinx.coroutines.channels.SendChannel
import okhttp3.MultipartBody
import kotlin.coroutines.CoroutineContext

class UploadManager(
    private val dispatcher: CoroutineContext,
    private val dbScheduler: Scheduler,
    private val uploadsInteractor: ChannelRepository,
    private val attachmentDaoWrapper: UploadRepository,
    private val errorHandler: ErrorHandler,
    private val mimeTypeGuesser: MimeTypeResolver,
    private val storageHandler: ContentRepository,
    private val contactDao: ContactDao2
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = dispatcher + scopeJob

    private var sendChannel: SendChannel<Attachment2>? = null
    private var fileSession: Disposable? = null
    private var scopeJob: CompletableJob = SupervisorJob()

    /**
     * Insertion-ordered and synchronized because jobs are added and read from coroutines as well
     * as callers.
     */
    private val uploadJobs: MutableMap<String, UploadJob> =
        Collections.synchronizedMap(LinkedHashMap())
    private val uploadStates: MutableLiveData<Map<String, UploadJob>> =
        MutableLiveData<Map<String, UploadJob>>().also { it.postValue(uploadJobs) }
            .apply {
                observeForever(ChannelStateObserver(5))
            }

    private fun Attachment2.resolveMimeType() = if (mimeType.isNullOrBlank() ||
        mimeType == "application/octet-stream"
    ) {
        mimeTypeGuesser.mimeTypeForPath(path)
    } else {
        mimeType
    }

    @Synchronized
    fun startUpload(upload: Attachment2) {
        // A second call with an already tracked id is ignored, so each attachment uploads at most
        // once until reset.
        if (!uploadJobs.containsKey(upload.id)) {
            // Started lazily so the job is stored in uploadJobs before the upload can begin and
            // look itself up.
            val deferred = async(start = CoroutineStart.LAZY) {
                performUpload(InputStreamRequestBody(), upload.path, upload)
            }

            val uploadJob = UploadJob(
                attachment = upload,
                deferred = deferred,
                uploadTask = null
            )

            uploadJobs[upload.id] = uploadJob
            // Assigning value requires the main thread; the same map instance is republished, not
            // a copy.
            uploadStates.value = uploadJobs
            deferred.start()
        }
    }

    suspend fun performUpload(
        body: InputStreamRequestBody,
        fileName: String,
        upload: Attachment2
    ) {
        with(attachmentDaoWrapper) { upload.updateUploadState(state = UploadState.UPLOADING) }

        val multipart = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            // one day, in seconds
            a((60 * 60 * 24).toString())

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
                    uid = body.uid,
                    state = UploadState.UPLOADED,
                    uploadedAt = System.currentTimeMillis(),
                )

                with(attachmentDaoWrapper) { fileUploadDao.update(attachment) }
            }
        } else {
            with(attachmentDaoWrapper) { upload.updateUploadState(state = UploadState.ERROR) }
            throw UnsuccessfulRequestException
        }
    }

    fun cancelUpload(upload: Attachment2) {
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

}
