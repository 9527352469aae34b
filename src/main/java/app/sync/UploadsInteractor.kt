package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TemporaryUploadResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * The server side of chat uploads: builds the request body of a local file and sends finished
 * multipart forms to the temporary upload endpoint.
 */
class UploadsInteractor(val api: CoyoApiInterface) {

    /** Sends [body] (a multipart form with the file in the part "file") as a temporary upload. */
    suspend fun uploadFile(body: MultipartBody): Response<TemporaryUploadResponse> =
        api.uploadTemporaryFile(body)

    /**
     * The request body of the local file at [uri] (a plain path, not a content uri) sent as
     * [mimeType]; it reports its progress and can be cancelled through [UploadJobState].
     * [isAvatar] is passed by the upload step for profile images; the body is the same for every
     * kind of upload.
     */
    fun startUpload(mimeType: String, uri: String?, isAvatar: Boolean): UploadJobState =
        FileUploadBody(File(checkNotNull(uri) { "Upload without a local file" }), mimeType.toMediaType())
}
