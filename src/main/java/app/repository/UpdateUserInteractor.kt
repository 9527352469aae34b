package app.repository

import app.chat.model.FileUpload
import app.sync.AvatarCoverUploader
import app.sync.UploadJobState
import app.sync.UploadManager
import app.sync.UploadType
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.runBlocking

/**
 * Changes the own user on the server: gives callers the API for the profile edits (name, e-mail,
 * profile fields, removing an image) and uploads a new avatar or cover image, whose new URL is
 * then written to the stored contact.
 */
class UpdateUserInteractor(
    val api: CoyoApiInterface,
    private val uploadManager: UploadManager,
) {

    /**
     * Uploads the local file of [upload] (a plain path, not a content uri) as the [type] image of
     * user [userId] ([AvatarCoverUploader]). The stream runs the request when subscribed, on the
     * subscriber's scheduler, and fails with [UnsuccessfulRequestException] when the server
     * refuses it.
     */
    fun uploadImage(type: UploadType, upload: FileUpload, userId: String?): Single<UploadJobState> =
        Single.fromCallable { runBlocking { AvatarCoverUploader(uploadManager, type, upload, userId).upload() } }
}
