package app.network.interceptors

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tags the sockets opened by a request with the calling thread's id, so that Android's network
 * traffic statistics attribute them (and StrictMode does not flag untagged sockets).
 */
class ThreadTagInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
        return chain.proceed(chain.request())
    }
}
