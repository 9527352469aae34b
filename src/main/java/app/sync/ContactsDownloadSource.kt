package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import java.io.IOException

/**
 * Where the ZIP download of the user directory gets its authorisation: a short-lived download
 * token that the tenant's server gives the signed-in user.
 */
class ContactsDownloadSource(private val api: CoyoApiInterface) {

    /** The download token; an IOException when the server gives none. */
    suspend fun fetchToken(): String {
        val response = api.getDirectoryDownloadToken()
        val token = response.body()?.get("token")
        if (!response.isSuccessful || token.isNullOrBlank()) {
            throw IOException("No directory download token: HTTP ${response.code()}")
        }
        return token
    }
}
