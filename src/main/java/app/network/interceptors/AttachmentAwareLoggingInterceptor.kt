/*
 * Lets attachment and temporary-upload requests skip the wrapped logging interceptor; all others
 * pass through it, and any throwable it raises is logged and rethrown.
 */
package app.network.interceptors

import app.logging.Logger
import okhttp3.logging.HttpLoggingInterceptor as BaseLoggingInterceptor
import okhttp3.Interceptor
import okhttp3.Response

class AttachmentAwareLoggingInterceptor(
    private val baseLoggingInterceptor: BaseLoggingInterceptor
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val excludedPath = request.url.toUrl().path

        // The whole path must match, so /web/uploads/temp skips logging but /api/uploads/temp/1
        // does not.
        val pathMatcher = Regex("(/(api|web)/message-channels/.+/attachments/.+)|(/(api|web)/uploads/temp)")
        if (pathMatcher.matches(excludedPath)) {
            return chain.proceed(request)
        }

        return try {
            baseLoggingInterceptor.intercept(chain)
        } catch (logException: Throwable) {
            Logger.error(logException)
            throw logException
        }
    }
}
