/*
 * Outside the web context, adds a bearer Authorization header to requests for the stored domain or
 * its subdomains. On a 401, it asks ReactionRepository to refresh using the old token. If the
 * result is a DefaultHolder while the user is still logged in, it retries once with whatever token
 * prefs then hold.
 */
package app.network.interceptors

import app.crash.CrashProxy
import app.error.ErrorHandler
import app.error.ErrorType
import app.logging.Logger
import app.prefs.SharedPrefsStorage
import app.sync.DefaultHolder
import app.sync.ReactionRepository
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Checks the response for 401 errors to pull a new token and insert it into the request header.
 */
class TokenRefreshInterceptor @Inject constructor(
    private val sharedPrefs: SharedPrefsStorage,
    private val tokenRefresher: ReactionRepository,
    private val crashProxy: CrashProxy,
    private val errorHandler: ErrorHandler
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (sharedPrefs.isWebContext()) return chain.proceed(chain.request())

        val newBuilder = chain.request().newBuilder()

        val accessToken = sharedPrefs.accessToken
        val requestWithAccessToken = chain.request()
        // A null access token sends the request with no Authorization header; a 401 may still
        // trigger a refresh attempt.
        if (isOwnHost(requestWithAccessToken.url.host, sharedPrefs.domain) && accessToken != null) {
            newBuilder.header("Authorization", String.format("Bearer %s", accessToken))
        }
        val response = chain.proceed(newBuilder.build())

        if (response.code == 401) {
            crashProxy.info("Refreshing token, original URL: " + requestWithAccessToken.url.toString())
            try {
                val resultToken = tokenRefresher.refresh(accessToken)
                if (resultToken is DefaultHolder && sharedPrefs.isLoggedIn) {
                    response.close()
                    // The token is re-read from prefs after the refresh. If it is null, the retry
                    // reuses the builder's old header.
                    sharedPrefs.accessToken?.let { newAccessToken ->
                        newBuilder.header("Authorization", String.format("Bearer %s", newAccessToken))
                    }
                    // The retry's response is returned as it is; a second 401 is not refreshed
                    // again.
                    return chain.proceed(newBuilder.build())
                }
            } catch (exception: Exception) {
                // Only that exact exception object reports the user as unauthorized. Any other
                // failure logs a warning, and the original 401 is returned.
                if (exception == TokenRefreshFailedException) {
                    errorHandler.handle(ErrorType.UNAUTHORIZED)
                } else {
                    Logger.warn("Token could not be refreshed")
                }
            }
        }
        // This is reached when there was no 401, or the refresh gave no DefaultHolder, or the user
        // was logged out.
        return response
    }

    private fun isOwnHost(host: String, domain: String): Boolean {
        if (domain.isEmpty()) return false
        // With domain "example.com", "example.com" and "api.EXAMPLE.com" match, but
        // "badexample.com" does not, because of the leading dot.
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }
}
