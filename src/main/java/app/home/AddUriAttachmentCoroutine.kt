package app.home

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.analytics.UuidGenerator
import app.chat.model.FileUpload as Attachment2

internal fun addUriAttachmentCoroutine(viewModel: AttachmentUploadViewModel, uri: Uri, isLocal: Boolean) {
    val attachment = Attachment2(
        (viewModel.uniqizer as UuidGenerator).generateId(),
        uri.toString(),
        uri.toString().substringAfterLast('/'),
        null,
        System.currentTimeMillis(),
        isLocal
    )
    Handler(Looper.getMainLooper()).post {
        val list = viewModel.attachments.value
        list?.add(attachment)
        viewModel.attachments.value = list
    }
    viewModel.attachmentDaoWrapper.insert(attachment)
    // the upload manager publishes its jobs on the main thread; this runs on the view model's IO context
    Handler(Looper.getMainLooper()).post { viewModel.fileUploader.startUpload(attachment) }
}
