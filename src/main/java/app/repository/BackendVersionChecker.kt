package app.repository

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.ErrorResponseJsonAdapter
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import com.quaranix.messenger.android.io.network.exceptions.NotFoundException
import com.quaranix.messenger.android.io.network.exceptions.UnauthorizedException
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

class BackendVersionChecker(
    val onboardApi: OnboardApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage
) {
    /**
     * Calls the backend version endpoint and throws exceptions, when the version is not supported.
     * @return whether a backend version could be retrieved
     */
    suspend fun checkBackendVersion(): Boolean {
        val response = onboardApi.getBackendVersion()
        // Falls back to the legacy endpoint only when the primary call fails; a successful
        // response with an empty body is not retried.
        val backendVersion = if (response.isSuccessful) {
            response.body()
        } else {
            val legacyResponse = onboardApi.getBackendVersionWithLegacy()
            if (legacyResponse.isSuccessful) {
                legacyResponse.body()
            } else {
                null
            }
        }

        // The version info is stored even when it turns out unsupported. Returns false only when
        // neither endpoint returned a body.
        return backendVersion?.let {
            sharedPrefsStorage.setBackendVersionInfo(it)
            // 12 is the oldest supported major backend version
            if (it.major < 12) {
                throw BackendVersionNotSupportedException
            } else {
                true
            }
        } ?: false
    }

    /**
     * Calls the CSRF endpoint.
     */
    fun fetchCsrfToken() = onboardApi.getCsrfTokenRx().doOnSuccess {
        // A successful response with no body leaves the stored CSRF token unchanged.
        it.body()?.let { response ->
            sharedPrefsStorage.setCsrfToken(response.token)
        }
    }

    /**
     * Signs in with user name and password in a web session (api context "web"): a CSRF token for
     * the new session, the credentials posted (the onboarding client keeps the session cookie the
     * server sets), the session's fresh CSRF token, then the signed-in user, whose id is stored
     * together with the logged-in flag and whether the server enforces a password change. A refused sign-in fails with [UnauthorizedException], a
     * blocked user with [UserBlockedException], an unreachable server with an [IOException].
     */
    fun webLogin(username: String, password: String): Single<ContactResponse> {
        sharedPrefsStorage.apiContext = "web"
        return fetchCsrfToken()
            .flatMap { onboardApi.webLogin(username, password) }
            .flatMap { response ->
                if (!response.isSuccessful) throw loginError(response)
                fetchCsrfToken()
            }
            .flatMap { onboardApi.currentUser() }
            .map { response ->
                val user = response.body()
                if (!response.isSuccessful || user == null) throw loginError(response)
                sharedPrefsStorage.userId = user.id
                sharedPrefsStorage.setLoggedIn(true)
                // a password change the server enforces
                sharedPrefsStorage.settings.getBoolean("enforce_password_change", false).set(user.temporaryPassword == true)
                user
            }
    }

    /**
     * The exception for a failed sign-in answer: blocked (423, or an error body with a blocked
     * duration), unauthorized (401), not found (404), unreachable (999, the network failure the
     * interceptors turn into a response), else the HTTP error itself.
     */
    private fun loginError(response: Response<*>): Throwable {
        val error: ErrorResponse? = try {
            response.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let {
                ErrorResponseJsonAdapter(Moshi.Builder().build()).fromJson(it)
            }
        } catch (e: Exception) {
            null
        }
        val blocked = error != null && (error.blockedHours > 0 || error.blockedMinutes > 0 || error.blockedSeconds > 0)
        return when {
            response.code() == 423 || blocked -> UserBlockedException(error)
            response.code() == 401 -> UnauthorizedException()
            response.code() == 404 -> NotFoundException()
            response.code() == 999 -> IOException(response.message())
            else -> HttpException(response)
        }
    }
}
