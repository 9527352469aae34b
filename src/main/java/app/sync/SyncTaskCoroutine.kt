/*
 * Prepares one pending file upload and then starts it. Any source that is not yet copied goes into
 * the app cache's uploads directory. A content URI is queried for its name, type and size, then
 * streamed into the cache. A plain path is copied file to file. Metadata changes are saved through
 * attachmentDao. The started task is stored on the job under the original upload's id and is then
 * passed to performUpload.
 */
package app.sync

import android.net.Uri
import android.os.Binder
import android.provider.MediaStore
import android.provider.OpenableColumns
import app.chat.model.FileUpload
import com.quaranix.messenger.android.io.model.UploadState
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class SyncTaskCoroutine(private val viewModel: UploadManager, private val upload: FileUpload) {

	suspend fun run(): UploadJobState? {
		// A WAITING upload is moved to QUEUED first. Later steps use the row the DAO returns.
		var upload =
			if (upload.uploadState == UploadState.WAITING) {
				viewModel.attachmentDao.updateUploadState(upload, UploadState.QUEUED)
			} else {
				upload
			}
		// Only WAITING or QUEUED uploads are copied. An upload that is already COPIED skips
		// straight to the size and type check below.
		if (upload.uploadState in listOf(UploadState.WAITING, UploadState.QUEUED)) {
			val localUri = checkNotNull(upload.localUri) { "Upload without a local file" }
			val resolver = viewModel.contentRepository
			val prepared: FileUpload
			val filePath: String
			when {
				// A URI starting with content cannot be opened as a File, so its bytes are
				// streamed into the cache.
				localUri.startsWith("content") -> {
					val uri = Uri.parse(localUri)
					var metaData = readMetaData(resolver, uri)
					// When the provider returns no row, the file gets a name made of file-
					// followed by the current milliseconds.
					if (metaData == FileMetaData.UNKNOWN) {
						metaData = metaData.copyWith(fileName = "file-".plus(System.currentTimeMillis()))
					} else if (metaData.mimeType == "application/octet-stream") {
						metaData = metaData.copyWith(mimeType = viewModel.mimeTypeGuesser.mimeTypeForPath(metaData.fileName))
					}

					val uploadWithMetaData = viewModel.attachmentDao.updateFileMetadata(
						upload, metaData.size, metaData.fileName, metaData.mimeType)

					resolver.prepare()
					// Calling identity is cleared around the read, so the provider checks this
					// app's own permissions rather than those of a binder caller.
					val callingId = Binder.clearCallingIdentity()
					filePath = try {
						resolver.contentResolver.openInputStream(Uri.parse(localUri)).use {
							copyStream(resolver, it, metaData.fileName)
						}
					} finally {
						Binder.restoreCallingIdentity(callingId)
					}
					prepared = uploadWithMetaData
				}
				else -> {
					// A plain path keeps the stored filename or falls back to the path's last
					// segment. For example, /x/a/b.jpg gives b.jpg.
					val fileName = upload.filename ?: localUri.substringAfterLast(File.separatorChar)
					resolver.prepare()
					val targetDir = uploadFile(resolver.context.cacheDir, fileName)

					File(localUri).let { source ->
						if (!targetDir.exists()) {
							source.copyTo(targetDir, false)
						}
					}
					filePath = targetDir.absolutePath
					prepared = upload
				}
			}

			// The row is saved as COPIED with localUri pointing at the cache copy, and the
			// in-memory upload is then replaced to match.
			val copied = prepared.copy(localUri = filePath, contentType = upload.contentType, uploadState = UploadState.COPIED)
			viewModel.attachmentDao.fileUploadDao.update(copied.copy(localUri = filePath))
			upload = copied.copy(localUri = filePath, uploadState = UploadState.COPIED)
		}

		val finalUri = checkNotNull(upload.localUri) { "Upload without a local file" }

		// A URI that still starts with content means no local copy exists, so the call fails with
		// IllegalArgumentException.
		require(!finalUri.startsWith("content")) {
			"Copying file to local app dir failed"
		}

		val file = File(finalUri)
		val actualSize = file.length()
		val fileName = upload.filename ?: ""
		val mimeType = viewModel.resolveMimeType(upload)

		// Metadata is rewritten when the stored length is missing or when size, name or type
		// differ. A null filename is compared as an empty string, so it always counts as changed.
		// A stored length of 2048 against 4096 on disk also triggers an update.
		val needsUpdate =
			upload.length == null ||
					actualSize != upload.length ||
					fileName != upload.filename ||
					mimeType != upload.contentType

		val uploadToSend = if (needsUpdate) {
			viewModel.attachmentDao.updateFileMetadata(upload, actualSize, fileName, mimeType)
		} else {
			upload
		}

		val timeLine =
			viewModel.uploadsInteractor.startUpload(
				mimeType = uploadToSend.contentType ?: "application/octet-stream",
				uri = uploadToSend.localUri,
				isAvatar = uploadToSend.isAvatar(),
			)

		// this.upload.id is the constructor's upload, which the local var shadows.
		viewModel.uploadJobs[this.upload.id]?.uploadTask = timeLine

		viewModel.performUpload(timeLine,
			uploadToSend.filename ?: "Unknown",
			uploadToSend
		)
		return timeLine
	}

	/**
	 * Reads the name, MIME type and size from the provider's first row. It returns UNKNOWN when
	 * the query gives no cursor or no rows.
	 */
	private fun readMetaData(contentRepository: ContentRepository, uri: Uri): FileMetaData {
		val callingId = Binder.clearCallingIdentity()
		try {
			val cursor =
				contentRepository.contentResolver.query(uri, null, null, null, null, null)
					?: return FileMetaData.UNKNOWN
			return cursor.use {
				if (it.moveToFirst()) {
					val mimeTypeIndex = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
					// A missing or null MIME column defaults to application/octet-stream, which
					// run() then replaces with a guess from the name.
					val mimeType =
						if (mimeTypeIndex != -1 && !it.isNull(mimeTypeIndex)) it.getString(
							mimeTypeIndex
						)
						else "application/octet-stream"

					// Without a display name, the file gets a generated id plus the extension for
					// its MIME type, or bin when no extension is known.
					val fileName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
						?: contentRepository.mimeTypes.extensionForMimeType(mimeType).let { extension ->
							contentRepository.uuidGenerator.generateId().plus(".").plus(
								if (extension.isNullOrBlank()) "bin" else extension)
						}
					val sizeIdx = it.getColumnIndex(OpenableColumns.SIZE)
					// An absent size becomes the text Unknown, which toLongOrNull turns into a
					// null size.
					val sizeStr =
						if (sizeIdx != -1 && !it.isNull(sizeIdx)) {
							it.getString(sizeIdx)!!
						} else {
							"Unknown"
						}

					FileMetaData(fileName, mimeType!!, sizeStr.toLongOrNull())
				} else {
					FileMetaData.UNKNOWN
				}
			}
		} finally {
			Binder.restoreCallingIdentity(callingId)
		}
	}

	/**
	 * Writes the stream in 1024-byte chunks into the uploads folder and returns the absolute path.
	 * A null stream still opens the target and so leaves it empty.
	 */
	private fun copyStream(
		resolver: ContentRepository,
		inputStream: InputStream?,
		fileName: String
	): String {
		resolver.context.let { applicationContext ->
			val targetDir = applicationContext.cacheDir
			uploadFile(targetDir, fileName).apply {
				// If the file already exists, its content is replaced by the new copy.
				if (createNewFile() || isFile) {
					FileOutputStream(this).use { fos ->
						inputStream?.let {
							var read: Int
							val bytes = ByteArray(1024)
							while (it.read(bytes, 0, bytes.size).also { read = it } != -1) {
								fos.write(bytes, 0, read)
							}
						}
					}
				}
				return absolutePath
			}
		}
	}

	/**
	 * Builds cacheDir/uploads/fileName and rejects any name whose canonical path leaves that
	 * folder, such as ../x.
	 */
	private fun uploadFile(cacheDir: File, fileName: String): File {
		val uploadsDir = File(cacheDir.toString() + File.separator + "uploads")
		val target = File(uploadsDir.toString() + File.separator + fileName)
		// Because of the trailing separator, a name such as . that resolves to the uploads folder
		// itself is also rejected.
		require(target.canonicalPath.startsWith(uploadsDir.canonicalPath + File.separator)) {
			"Invalid upload file name"
		}
		return target
	}
}
