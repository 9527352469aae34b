package app.repository

import app.chat.model.FileUpload
import app.persistence.dao.ContactDao2
import app.sync.FileUploadBody
import app.sync.MimeTypeResolver
import app.sync.UploadType
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.net.URLEncoder
import java.util.Locale

/**
 * Changes the own user on the server: gives callers the API for the profile edits (name, e-mail,
 * profile fields, removing an image) and uploads a new avatar or cover image, whose new URL is
 * then written to the stored contact.
 */
class UpdateUserInteractor(
    val api: CoyoApiInterface,
    private val contactDao: ContactDao2,
    private val mimeTypeResolver: MimeTypeResolver,
) {

    /**
     * Uploads the local file of [upload] (a plain path, not a content uri) as the [type] image of
     * user [userId]. The stream runs the request when subscribed, on the subscriber's scheduler,
     * and fails with [UnsuccessfulRequestException] when the server refuses it.
     */
    fun uploadImage(type: UploadType, upload: FileUpload, userId: String?): Single<AvatarCoverUploadResponse> =
        Single.fromCallable {
            val path = checkNotNull(upload.localUri) { "Upload without a local file" }
            require(!path.startsWith("content")) { "Copying file to local app dir failed" }
            val file = File(path)
            val mimeType = upload.contentType?.takeUnless { it.isBlank() || it == "application/octet-stream" }
                ?: mimeTypeResolver.mimeTypeForPath(path)
            val fileName = URLEncoder.encode(upload.filename ?: file.name, "UTF-8")
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                // how long the server keeps the uploaded file (one day, in seconds)
                .addPart((60 * 60 * 24).toString().toRequestBody())
                .addFormDataPart("file", fileName, FileUploadBody(file, mimeType.toMediaType()))
                .build()
            val segment = type.name.lowercase(Locale.US)
            val response = runBlocking { api.uploadAvatarOrCover(userId, segment, body) }
            if (!response.isSuccessful) throw UnsuccessfulRequestException
            val result = response.body() ?: AvatarCoverUploadResponse()
            if (userId != null) {
                when (type) {
                    UploadType.AVATAR -> result.avatar?.let { contactDao.updateAvatar(it, userId) }
                    UploadType.COVER -> result.cover?.let { contactDao.updateCover(it, userId) }
                }
            }
            result
        }
}
