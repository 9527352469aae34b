/*
 * Processes one attachment, which is described entirely by the worker's input Data keys. Internal
 * attachments are downloaded from the stored host into the cache "attachments" directory, with the
 * work first promoted to foreground and shown through an ongoing low-importance notification.
 * Other attachments are not downloaded: their web view link is fetched from the API by file id and
 * written into two attachment stores. A run proceeds only with a non-empty KEY_ID and a download
 * URL that is absent or non-empty. Every path returns success or failure, never retry.
 */
package com.quaranix.messenger.android.io.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.persistence.data.Attachment
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.persistence.dao.AttachmentDao3 as GenericAttachmentDao
import app.persistence.dao.updateWebViewLink
import app.chat.UploadRepository as AttachmentDaoWrapper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import app.prefs.SharedPrefsStorage
import timber.log.Timber
import app.sync.MimeTypeResolver as MimeTypeGuesser

class FileTransferWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val attachmentDaoWrapper: AttachmentDaoWrapper,
    private val genericAttachmentDao: GenericAttachmentDao,
    private val apiInterface: CoyoApiInterface,
    private val mimeTypeGuesser: MimeTypeGuesser,
    private val okHttpClient: OkHttpClient
) : CoroutineWorker(context, workerParameters) {

    /**
     * Fetched once when the worker is constructed, and used only to register the notification
     * channel.
     */
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {

        with(inputData) {
            // A missing KEY_ID or KEY_FILE_ID becomes an empty string, and a missing storage
            // becomes UNKNOWN. A storage name that is not an AttachmentStorage constant makes
            // valueOf throw, and this method does not catch it.
            val transferAttachment = Attachment(
                getString(KEY_ID) ?: "",
                getString(KEY_FILE_SERVER_ID),
                "",
                getString(KEY_FILE_NAME),
                getString(KEY_FILE_MIME_TYPE),
                downloadUrl = getString(KEY_FILE_DOWNLOAD_URL),
                fileId = getString(KEY_FILE_ID) ?: "",
                storage = AttachmentStorage.valueOf(
                    getString(
                        KEY_FILE_STORAGE
                    ) ?: AttachmentStorage.UNKNOWN.name
                ),
            )

            // A null download URL passes this check, but an empty one fails the run.
            if (
                transferAttachment.id.isNotEmpty() &&
                (transferAttachment.downloadUrl == null || transferAttachment.downloadUrl.isNotEmpty())
            ) {
                when {
                    transferAttachment.isInternal() -> {

                        // The channel has to exist before the foreground notification is posted on
                        // it.
                        ensureNotificationChannel()

                        // From Android Q, the data-sync foreground service type is declared; older
                        // versions receive 0.
                        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            ForegroundInfo(
                                NOTIFICATION_ID,
                                createNotification(),
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                            )
                        } else {
                            ForegroundInfo(
                                NOTIFICATION_ID,
                                createNotification(),
                                0
                            )
                        }

                        // The work is promoted to foreground before the download starts, so the
                        // notification is visible for the whole transfer.
                        setForeground(foregroundInfo)

                        // The download is not suspending: the HTTP call and the file copy block
                        // the worker's coroutine until they finish.
                        return downloadAttachment(transferAttachment)
                    }

                    else -> {
                        val id = transferAttachment.fileId
                            ?: return Result.failure()

                        try {
                            // Any exception from this call or from the two updates below is logged
                            // and turns into failure.
                            val responseData = apiInterface.getExternalFileMetadata(id)

                            // A null body or a null webViewLink ends the run before anything is
                            // stored.
                            val urlFile =
                                responseData.body()?.webViewLink
                                    ?: return Result.failure()

                            attachmentDaoWrapper.attachmentDao.updateWebViewLink(
                                urlFile,
                                transferAttachment.id
                            )
                            // The same link is written to a second store under the same attachment
                            // id; if the first update throws, this one is skipped.
                            genericAttachmentDao.updateWebViewLink(urlFile, transferAttachment.id)
                        } catch (e: Exception) {
                            Timber.e(e)
                            return Result.failure()
                        }
                    }
                }

                // Only the external-link branch reaches this line, because the internal branch has
                // already returned.
                return Result.success()
            }
            return Result.failure()
        }
    }

    private fun downloadAttachment(attachment: Attachment): Result {
        // Without a name, the server id alone is used, which may also be null.
        val fileName = attachment.name?.let {
            // Adds the server id before the extension: name "report.pdf" with serverId "42" gives
            // "report-42.pdf", and "report" gives "report-42".
            it.substringBeforeLast(".") + "-" + attachment.serverId +
                (if (it.contains('.')) "." + it.substringAfterLast(".") else "")
        } ?: attachment.serverId

        // Only the last 30 characters of the name are kept, so the extension survives
        val shortFileName = if (fileName != null && fileName.length > 30) {
            // For a 35-character name, this keeps characters 5 to 34.
            fileName.substring(fileName.length - 30, fileName.length)
        } else {
            fileName
        }

        val separator = File.separator
        val directory = context.cacheDir.path + separator + "attachments"
        // "bin" stands for a name without a dot, or for no name at all (both name and serverId
        // null).
        val extension = shortFileName?.substringAfterLast('.', "bin") ?: "bin"

        // Without a known extension, one is derived from the mime type
        val filePath = if (extension != "bin") {
            directory + separator + shortFileName
        } else {
            directory + separator + shortFileName + "." +
                mimeTypeGuesser.extensionForMimeType(attachment.mimeType)
        }

        // Canonical paths resolve "..". A name that steps outside the attachments directory is
        // therefore rejected. Because the separator is appended, a sibling such as "attachments2"
        // does not match the prefix either.
        val baseDirectoryPath = File(directory).canonicalPath
        if (!File(filePath).canonicalPath.startsWith(baseDirectoryPath + separator)) {
            return Result.failure()
        }

        // No separator is inserted between the host and the download URL, so the URL has to carry
        // its own leading path.
        val request = Request.Builder()
            .url("https://" + sharedPrefsStorage.getHost() + attachment.downloadUrl)
            .build()
        val response = okHttpClient.newCall(request).execute()
        // A non-2xx response fails the run before any file or directory is created.
        if (!response.isSuccessful) {
            return Result.failure()
        }

        return try {
            // mkdir creates only the final directory level, which is enough here because the cache
            // directory already exists.
            val directoryFile = File(filePath.substringBeforeLast('/'))
            if (!directoryFile.exists()) {
                directoryFile.mkdir()
            }
            // The body is copied in 1024-byte chunks until read returns -1 at end of stream.
            val inputStream = BufferedInputStream(response.body?.byteStream())
            FileOutputStream(filePath).use { outputStream ->
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            }
            inputStream.close()
            Result.success()
        } catch (e: Exception) {
            // a broken download leaves no partial file behind
            File(filePath).delete()
            Timber.e(e)
            Result.failure()
        }
    }

    /**
     * Returns the same notification and id as doWork, but always with foreground service type 0.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        ensureNotificationChannel()
        return ForegroundInfo(
            NOTIFICATION_ID,
            createNotification(),
            0
        )
    }

    /**
     * An ongoing notification on the transfer channel, with its content text built from the app
     * name.
     */
    private fun createNotification() =
        NotificationCompat.Builder(
            context,
            context.getString(R.string.transfer_files_notification_channel_id)
        )
            .setChannelId(context.getString(R.string.transfer_files_notification_channel_id))
            .setContentTitle(context.getString(R.string.transfer_files_notification_title))
            .setContentText(
                context.getString(
                    R.string.transfer_files_notification_content,
                    context.getString(R.string.app_name)
                )
            )
            .setSmallIcon(R.drawable.ic_file_transfer_notification)
            .setOngoing(true)
            .build()

    /**
     * Registering a channel with an id that already exists does not create a second channel, so
     * this can run on every call.
     */
    private fun ensureNotificationChannel() {

        val notificationChannel = NotificationChannel(
            context.getString(R.string.transfer_files_notification_channel_id),
            context.getString(R.string.transfer_files_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        notificationChannel.description =
            context.getString(R.string.transfer_files_channel_description)
        notificationChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Enqueuers must use these keys for the Data read in doWork; NOTIFICATION_ID is shared by both
     * foreground paths.
     */
    companion object {
        const val NOTIFICATION_ID = 10210
        const val KEY_ID = "key_id"
        const val KEY_FILE_ID = "key_file_id"
        const val KEY_FILE_SERVER_ID = "key_file_server_id"
        const val KEY_FILE_NAME = "key_file_name"
        const val KEY_FILE_DOWNLOAD_URL = "key_file_download_url"
        const val KEY_FILE_MIME_TYPE = "key_file_mime_type"
        const val KEY_FILE_STORAGE = "key_file_storage"
    }
}
