/*
 * Rewrites every response's Cache-Control header to a 20-day max-age, replacing any value the
 * server sent, so the header reads max-age=1728000.
 */
package app.network.interceptors

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder()
                .header("Cache-Control", CacheControl.Builder()
                        .maxAge(20, TimeUnit.DAYS)
                        .build().toString())
                .build()
    }
}
