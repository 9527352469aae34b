// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp

import okhttp3.OkHttpClient
import ua.naiksoftware.stomp.provider.OkHttpConnectionProvider

/** Builds a [StompClient] over a web socket. */
object Stomp {
    enum class ConnectionProvider { OKHTTP }

    @JvmStatic
    @JvmOverloads
    fun over(
        connectionProvider: ConnectionProvider,
        uri: String,
        connectHttpHeaders: Map<String, String>? = null,
        okHttpClient: OkHttpClient? = null
    ): StompClient = when (connectionProvider) {
        ConnectionProvider.OKHTTP -> StompClient(
            OkHttpConnectionProvider(uri, connectHttpHeaders ?: emptyMap(), okHttpClient ?: OkHttpClient()),
            uri
        )
    }
}
