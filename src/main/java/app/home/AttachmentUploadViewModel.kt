/*
 * Holds the attachment list for a compose screen and starts uploads after a size check. Every
 * coroutine it launches runs on dbDispatcher under one supervisor job. Both upload entry points
 * reject files over 1 GiB by posting uploadSizeErrorEvent; otherwise they launch the add
 * coroutine. The UI observes attachmentsLiveData, and at send time toSendRequests turns database
 * upload records into message attachments. onCleared cancels the job and installs a fresh one,
 * which works because coroutineContext reads job on each access.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.analytics.FileHelper
import app.analytics.FormViewModel
import app.analytics.Uniqizer
import app.analytics.createFormViewModel
import app.base2.BaseViewModel
import app.chat.model.FileUpload
import app.chat.UploadRepository as AttachmentDaoWrapper
import app.session.DialogButton
import app.sync.UploadManager as FileUploadManager
import app.data.TranslationsRepository
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class AttachmentUploadViewModel(
    val uniqizer: Uniqizer,
    val fileUploader: FileUploadManager,
    val attachmentDaoWrapper: AttachmentDaoWrapper,
    val dbDispatcher: CoroutineContext,
    translationsRepository: TranslationsRepository,
    val fileHelper: FileHelper
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Replaced, not just cancelled, in onCleared. A SupervisorJob keeps one failed upload
     * coroutine from cancelling its siblings.
     */
    private var job: CompletableJob = SupervisorJob()
    val attachments = MutableLiveData(arrayListOf<FileUpload>())

    /**
     * Derived view that drops entries whose uploadState is ERROR, while attachments itself keeps
     * them.
     */
    val attachmentsLiveData = attachments.map { list ->
        list.filterNot { attachment ->
            attachment.uploadState == UploadState.ERROR
        }
    }
    val uploadSizeErrorEvent = MutableLiveData<Boolean>()


    fun uploadUri(uri: URI, isPreviewImage: Boolean) {
        // The Android Uri is built only for the size lookup; the coroutine still receives the
        // original java.net.URI.
        val androidUri = Uri.parse(uri.toString())
        //1GB max
        val fileSize = fileHelper.fileSize(androidUri)
        // The limit is 1,073,741,824 bytes; a file one byte larger sets the error event and
        // nothing is launched.
        if (fileSize > 1024 * 1024 * 1024) {
            uploadSizeErrorEvent.value = true
            return
        }
        launch { addJavaUriAttachmentCoroutine(this@AttachmentUploadViewModel, uri, isPreviewImage) }
    }

    fun uploadAttachment(isPreviewImage: Boolean, uri: Uri) {
        //1GB max
        val fileSize = fileHelper.fileSize(uri)
        if (fileSize > 1024 * 1024 * 1024) {
            uploadSizeErrorEvent.value = true
            return
        }
        launch { addUriAttachmentCoroutine(this@AttachmentUploadViewModel, uri, isPreviewImage) }
    }

    override fun onCleared() {
        job.cancel()
        job = SupervisorJob()
    }

    /**
     * Read on every launch, so coroutines started after onCleared attach to the replacement job
     * rather than the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher.plus(job)

    companion object {
        // Builds the oversize dialog from four DialogButton specs passed in order: title,
        // description, OK label, and a last entry with resource id 0.
        fun buildSizeErrorDialog(viewModel: AttachmentUploadViewModel): FormViewModel {
            return createFormViewModel(
                DialogButton(
                    argsForFormatting = arrayOf(),
                    titleRes = R.string.file_upload_size_error_title
                ),
                DialogButton(
                    argsForFormatting = arrayOf(),
                    titleRes = R.string.file_upload_size_error_description
                ),
                DialogButton(
                    argsForFormatting = arrayOf(),
                    titleRes = R.string.shared_ok
                ),
                DialogButton(
                    argsForFormatting = arrayOf(),
                    titleRes = 0
                ),
                viewModel.translationsRepository
            )
        }
    }

    /**
     * Keeps the view model's order. Each local attachment whose id appears in
     * attachmentsFromDatabase is replaced by the last database row with that id, and rows lacking
     * serverUid, contentType or filename are dropped. Example: local [a, b] with database
     * [a(uid1), a(uid2), c] gives one request using uid2. A null attachments value yields an empty
     * list.
     */
    fun toSendRequests(attachmentsFromDatabase: List<FileUpload>): List<SendMessageRequest.Attachment> {
        // find matching viewModel attachments
        val attachments = (attachments.value ?: listOf())
            .filter { attachment ->
                val isUploaded =
                    attachmentsFromDatabase.any { db -> db.id == attachment.id }
                isUploaded
            }.mapNotNull { matchUploaded ->
                attachmentsFromDatabase.findLast {
                    // match with the last database item having the same id
                    it.id == matchUploaded.id
                }
            }.filter { it.serverUid != null && it.contentType != null && it.filename != null }
        // The !! cannot throw here because the preceding filter removed rows with any of the three
        // fields null.
        return attachments.map { attachment ->
            SendMessageRequest.Attachment(attachment.serverUid!!, attachment.filename!!, attachment.contentType!!)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun retryUpload(item: FileUpload) {
        // Runs RemoveItemContinuation as a coroutine block in this scope, so it uses dbDispatcher
        // and is cancelled by onCleared.
        launch(block = RemoveItemContinuation(this, item, null) as suspend CoroutineScope.() -> Unit)
    }

}
