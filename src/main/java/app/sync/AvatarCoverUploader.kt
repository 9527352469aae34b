/*
 * Uploads a local file as a user's avatar or cover image in a multipart form request and, when the
 * server answers with the new avatar or cover, writes it to that user's contact record. The value
 * returned by the uploads interactor's startUpload serves as the file part's body, is put on any
 * tracked job for this attachment id and is what upload returns. A failed request throws before
 * the database is touched.
 */
package app.sync

import app.chat.model.FileUpload as Attachment2
import app.sync.UploadType
import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder
import java.util.Locale

class AvatarCoverUploader(
    private val repository: UploadManager,
    private val target: UploadType,
    private val request: Attachment2,
    private val userId: String?
) {

    suspend fun upload(): UploadJobState {
        // A localUri starting with "content" throws before any upload starts; a null localUri
        // passes this check.
        if (request.localUri?.startsWith("content") == true) {
            throw IllegalArgumentException("Copying file to local app dir failed")
        }

        val name = request.filename ?: ""
        val extService = repository.uploadsInteractor
        val uri = UploadManager.resolveMimeType(repository, request)
        val path = request.localUri
        val isPublic = request.isAvatar()
        val uriExt = extService.startUpload(uri, path, isPublic)
        // Only a job already registered under this attachment id gets the task; without one the
        // upload still runs, untracked.
        val job = repository.uploadJobs[request.id]
        if (job != null) {
            job.uploadTask = uriExt
        }
        val typeStr = target.name.lowercase(Locale.US)
        //Day in seconds
        val age = 86400
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // The age goes in as an unnamed form part holding the text "86400", ahead of the file
        // part.
        builder.addPart(age.toString().toRequestBody())
        // URL-encoded as UTF-8, so "my photo.jpg" is sent as "my+photo.jpg".
        val fileName = URLEncoder.encode(name, "UTF-8")
        val part = MultipartBody.Part.createFormData("file", fileName, uriExt)
        builder.addPart(part)
        val body = builder.build()
        val response = extService.api.uploadAvatarOrCover(userId, typeStr, body)
        if (!response.isSuccessful) {
            throw UnsuccessfulRequestException
        }
        // A null body, or a null avatar or cover field, leaves the contact unchanged.
        when (target) {
            UploadType.AVATAR -> {
                val bodyAvatar = response.body() as AvatarCoverUploadResponse?
                if (bodyAvatar != null) {
                    val avatar = bodyAvatar.avatar
                    if(avatar != null) {
                        repository.contactDao.updateAvatar(avatar, userId)
                    }
                }
            }
            UploadType.COVER -> {
                val bodyAvatar = response.body() as AvatarCoverUploadResponse?
                if (bodyAvatar != null) {
                    val cover = bodyAvatar.cover
                    if(cover != null) {
                        repository.contactDao.updateCover(cover, userId)
                    }
                }
            }
        }


        return uriExt
    }

}
