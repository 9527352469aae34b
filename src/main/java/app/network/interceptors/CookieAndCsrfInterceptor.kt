/*
 * In web context, attaches the stored CSRF token and cookies to each request, stores every
 * Set-Cookie value the response carries, and persists the whole session in a coroutine on the
 * given dispatcher. Failures other than a forced update become a synthetic response with code 999
 * instead of being thrown, so callers still get a response object. Outside web context the request
 * passes through untouched.
 */
package app.network.interceptors

import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import okhttp3.internal.http2.ConnectionShutdownException
import app.prefs.SharedPrefsStorage
import app.datastore.SessionDataStore

class CookieAndCsrfInterceptor(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val sharedDataStore: SessionDataStore,
    private val dbDispatcher: CoroutineContext
) : Interceptor, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed save from cancelling the scope and the saves launched after
     * it.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + job

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        if (sharedPrefsStorage.isWebContext()) {

            try {
                val csrfToken = sharedPrefsStorage.getCsrfToken()
                // GET requests never carry the token, and a blank token is not sent.
                if (originalRequest.method != "GET" && csrfToken.isNotBlank()) {
                    requestBuilder.header(
                        "X-CSRF-TOKEN",
                        csrfToken
                    )
                }

                // Stored cookies are joined with "; " into a single Cookie header, which replaces
                // any Cookie header the caller set.
                val cookie = sharedPrefsStorage.getCookies().joinToString("; ") { it }

                if (cookie.isNotBlank()) requestBuilder.header("Cookie", cookie)

                val response = chain.proceed(requestBuilder.build())
                response.headers("Set-Cookie").forEach {

                    sharedPrefsStorage.addCookie(it.trim())

                    // One save is launched per Set-Cookie header, and each reads the full session
                    // state when it runs, so with two headers both saves may already see both
                    // cookies.
                    launch {
                        sharedDataStore.saveSession(
                            sharedPrefsStorage.getDomain(),
                            sharedPrefsStorage.getAccessToken(),
                            sharedPrefsStorage.getCsrfToken(),
                            sharedPrefsStorage.getCookies(),
                            sharedPrefsStorage.getUserId(),
                            sharedPrefsStorage.isApiContext()
                        )
                    }
                }

                return response
            } catch (exception: Exception) {
                // a forced update reaches the caller, as the other clients' interceptors let it
                if (exception is AppUpdateForcedException) throw exception
                // This text becomes the synthetic response's status message. Network errors get
                // fixed user-facing text, and anything else uses its own message, which is the
                // string "null" when the exception has none.
                val message = when (exception) {
                    is SocketTimeoutException -> "Timeout - Please check your internet connection"
                    is UnknownHostException -> "Unable to make a connection. Please check your internet"
                    is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                    is IOException -> "Server is unreachable, please try again later."
                    is IllegalStateException -> {
                        exception.message.toString()
                    }
                    else -> {
                        exception.message.toString()
                    }
                }

                // The body is the exception's toString wrapped in braces, sent with no media type.
                val body = "{$exception}"

                return Response.Builder()
                    .request(originalRequest)
                    .protocol(Protocol.HTTP_1_1)
                    .code(999)
                    .message(message)
                    .body(body.toResponseBody(null))
                    .build()
            }
        }
        return chain.proceed(originalRequest)
    }
}
