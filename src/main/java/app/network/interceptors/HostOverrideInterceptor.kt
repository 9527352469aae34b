/*
 * Redirects requests aimed at the fixed host to the stored domain and forces the first path
 * segment to the stored API context. Other hosts, and any request made while the stored domain is
 * blank, are left untouched.
 */
package app.network.interceptors

import app.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.SharedPrefsStorage

/**
 * interceptor used for overriding the host and context of requests
 */
class HostOverrideInterceptor(
    private val sharedPrefsStorage: SharedPrefsStorage
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val domain = sharedPrefsStorage.getDomain()
        var request = chain.request()
        if (domain.isNotBlank() && request.url.host == "tenant-host.example") {
            try {
                val url = request.url.newBuilder()
                    .host(domain)
                    .build()
                request = request.newBuilder().url(url).build()
            } catch (exception: Exception) {
                // An invalid stored domain is fatal only for a logged-in user; before login the
                // original host is kept and the request continues.
                if (sharedPrefsStorage.isLoggedIn()) {
                    // only throw the exception for loggedin users
                    throw exception
                } else {
                    Logger.debug("User typed in a wrong host: $domain")
                }
            }
            with(request.url) {
                if (pathSegments.isNotEmpty()) {
                    val context = sharedPrefsStorage.getApiContext()
                    val firstSegment = pathSegments[0]
                    // The context, manage and assets prefixes are kept and any other first segment
                    // is replaced, so with context api the path /web/users becomes /api/users.
                    when (firstSegment) {
                        context, "manage", "assets" -> {
                            // do nothing
                        }
                        else -> request = request.newBuilder().url(
                            newBuilder().setPathSegment(0, context).build()
                        ).build()
                    }
                }
            }
        }

        return chain.proceed(request)
    }
}
