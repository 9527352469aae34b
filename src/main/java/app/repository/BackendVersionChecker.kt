package app.repository

import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException

class BackendVersionChecker(
    private val onboardApi: OnboardApiInterface,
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
}
