package app.network.interceptors

import app.prefs.SharedPrefsStorage
import app.network.ApiContext
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class HostRewriteInterceptor @Inject constructor(
    private val sharedPrefs: SharedPrefsStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val pathSegments = request.url.pathSegments
        // Only rewrites when the first path segment names an ApiContext value; other paths
        // pass through untouched.
        if (sharedPrefs.isLoggedIn && pathSegments.isNotEmpty()) {
            try {
                ApiContext.valueOf(pathSegments[0])
            } catch (exception: IllegalArgumentException) {
                // Invalid enum -> send the request unchanged
                return chain.proceed(request)
            }
            val oldUrl = request.url
            // Requests to the stored domain move to the apiContext path unless the first segment
            // already equals apiContext.
            if (oldUrl.host == sharedPrefs.domain && sharedPrefs.apiContext != pathSegments[0]) {
                val newUrl = oldUrl.newBuilder().setPathSegment(0, sharedPrefs.apiContext).build()
                request = request.newBuilder().url(newUrl).build()
            }
        }

        return chain.proceed(request)
    }
}
