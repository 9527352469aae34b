/*
 * For web-context sessions, adds CSRF, cookie, client and user headers to requests sent to the
 * stored domain. It then stores every Set-Cookie from the response. When a session cookie arrives,
 * it fetches a new CSRF token synchronously and launches a background sync of the session into
 * SessionDataStore. If a 401 follows such a refresh, the request is retried once; otherwise 401
 * (when logged in) and 503 are reported to errorHandler.
 */
package app.network.interceptors

import app.datastore.SessionDataStore
import app.error.ErrorHandler
import app.error.ErrorType
import app.logging.Logger
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.coroutines.CoroutineContext

class SessionHeaderInterceptor @Inject constructor(
    private val sharedPrefs: SharedPrefsStorage,
    private val onboardApi: OnboardApiInterface,
    private val errorHandler: ErrorHandler,
    private val sharedDataStore: SessionDataStore,
    private val dbDispatcher: CoroutineContext
) : Interceptor, CoroutineScope {
    /**
     * A SupervisorJob keeps one failed sync from cancelling the scope, so later syncs can still be
     * launched.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // Non-web contexts skip both the header work and the 401/503 handling below.
        if (!sharedPrefs.isWebContext()) return chain.proceed(originalRequest)

        Logger.log("Request URL ${originalRequest.url.toUri()}")

        if (originalRequest.url.host == sharedPrefs.domain) {
            // GET requests only carry the CSRF token when opening the websocket
            if (originalRequest.method != "GET" || originalRequest.url.toUri().path.endsWith("/websocket")) {
                builder.header("X-CSRF-Token", sharedPrefs.csrfToken)
                Logger.log("Set CSRF Token to request")
            }
            builder.header("User-Agent", sharedPrefs.userAgent)
            // The branch guarantees the URL host equals the stored domain, so this Host value
            // matches the URL.
            builder.header("Host", sharedPrefs.domain)
            // Requests that carry a Use-Cache header keep their caching behaviour
            if (!originalRequest.headers.names().contains("Use-Cache")) builder.header("Cache-Control", "no-cache, no-store")
            builder.header("Accept", "application/json")
            builder.header("X-Coyo-Client-ID", sharedPrefs.clientId)
            // For example, cookies ["a=1", "b=2"] become "a=1; b=2"; an empty list yields an empty
            // Cookie header.
            val cookieCoyoString = sharedPrefs.cookies.joinToString("; ") { it }
            builder.header("Cookie", cookieCoyoString)
            Logger.log("Set Cookie header")
            if (sharedPrefs.userId.isNotBlank()) {
                builder.header("X-Coyo-Current-User", sharedPrefs.userId)
                Logger.log("Set user id: ${sharedPrefs.userId}")
            }
        }

        var request = builder.build()
        val response = chain.proceed(request)
        // Records that a session cookie arrived in this response; the 401 branch only retries when
        // it is true.
        var fetchedNewCsrfToken = false

        // Each cookie is stored trimmed before the prefix check, which runs on the untrimmed
        // value.
        response.headers("Set-Cookie").forEach { cookie ->
            sharedPrefs.addCookie(cookie.trim())
            if (cookie.startsWith("COYOSESSION")) {

                Logger.log("Acquiring new CSRF token")
                Logger.log("Replacing old CSRF Token")
                try {
                    // This is a blocking call on the interceptor's thread; a missing body stores
                    // an empty token.
                    val csrfTokenResponse =
                        onboardApi.getCsrfToken().execute().body()
                    sharedPrefs.csrfToken = csrfTokenResponse?.token ?: ""

                    launch {
                        // The arguments are read from prefs when the coroutine runs on
                        // dbDispatcher, not when it is launched.
                        sharedDataStore.syncSession(
                            sharedPrefs.domain,
                            sharedPrefs.accessToken,
                            sharedPrefs.csrfToken,
                            sharedPrefs.cookies,
                            sharedPrefs.userId,
                            sharedPrefs.isApiContext()
                        )
                    }
                } catch (exception: Exception) {
                    // A failed token fetch is only recorded; the loop continues with the remaining
                    // cookies.
                    errorHandler.record(exception)
                }
                // This is set even when the token fetch threw, so a 401 is still retried.
                fetchedNewCsrfToken = true
            }
        }


        when (response.code) {
            401 -> {
                if (fetchedNewCsrfToken) {
                    // The first response is closed before proceeding again, so its connection is
                    // released.
                    response.close()
                    // Requests to other hosts are retried unchanged.
                    if (request.url.host == sharedPrefs.domain) {
                        val retryBuilder = request.newBuilder()
                        if (request.method != "GET" || request.url.toUri().path.endsWith("/websocket")) {
                            retryBuilder.header("X-CSRF-Token", sharedPrefs.csrfToken)
                        }
                        retryBuilder.header("Cookie", sharedPrefs.cookies.joinToString("; ") { it })
                        request = retryBuilder.build()
                    }
                    // The retry carries the current CSRF token and cookies, and a second 401 is
                    // reported as unauthorized.
                    val repeatResponse = chain.proceed(request)
                    // The retry happens only once; a second 401 is reported but still returned to
                    // the caller.
                    if (repeatResponse.code == 401) errorHandler.handle(ErrorType.UNAUTHORIZED)
                    return repeatResponse
                } else if (sharedPrefs.isLoggedIn) {
                    // Without a fresh token, a 401 is reported only for a logged-in user, and the
                    // response is returned unchanged.
                    errorHandler.handle(ErrorType.UNAUTHORIZED)
                }
            }
            503 -> {
                // Maintenance is reported, but the 503 response still goes back to the caller.
                errorHandler.handle(ErrorType.SERVER_MAINTENANCE)
            }
        }
        return response
    }
}
