/*
 * Stores the path and query of each outgoing request under the crash reporter's "LastRequest" key,
 * then passes the request on unchanged.
 */
package app.network.interceptor

import okhttp3.Interceptor.Chain as InterceptorChain
import app.crash.CrashLogger
import okhttp3.Response as ApiHttpResponse
import okhttp3.Request as HttpRequest
import okhttp3.Interceptor
import app.di3.CrashProxyListener

class RequestLoggingInterceptor(
    val listener: CrashProxyListener
) : Interceptor {
    override fun intercept(chain: InterceptorChain): ApiHttpResponse {
        val request: HttpRequest = chain.request()
        // URL.file holds the path plus query string and leaves out scheme and host.
        val url: String = request.url.toUrl().file
        with(listener) {
            // Throws ClassCastException if crashLogger is not a CrashLogger.
            val logger = crashLogger as CrashLogger
            if (logger.enabled) {
                logger.reporter.setCustomKey("LastRequest", url)
            }
        }
        // The request proceeds even when logging is disabled.
        return chain.proceed(request)
    }
}
