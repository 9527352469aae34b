package app.home

import app.chat.UploadRepository
import app.chat.model.FileUpload
import app.sync.UploadManager

/** Stores [upload] (waiting to be uploaded) in the `file_upload` table. */
fun UploadRepository.insert(upload: FileUpload) {
    fileUploadDao.upsert(upload)
}

/** Stops [upload] if it is running. */
fun UploadManager.cancel(upload: FileUpload) {
    cancelUpload(upload)
}
