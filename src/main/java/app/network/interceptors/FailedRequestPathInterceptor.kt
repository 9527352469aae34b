/*
 * Records the path and query of any request whose chain fails with an IOException, then rethrows
 * so the failure still reaches the caller; other exceptions pass through unrecorded.
 */
package app.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import app.crash.CrashProxy

/**
 * interceptor used for adding the failed request paths to the logs
 */
class FailedRequestPathInterceptor(
    private val crashProxy: CrashProxy
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (ioException: IOException) {
            crashProxy.logFailedRequestPath(request.url.toUrl().file)
            throw ioException
        }
    }
}
