package app.home

import android.net.Uri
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
    val list = viewModel.attachments.value
    list?.add(attachment)
    viewModel.attachments.postValue(list)
    viewModel.attachmentDaoWrapper.insert(attachment)
    viewModel.fileUploader.startUpload(attachment)
}
