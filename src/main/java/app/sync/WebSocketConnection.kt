/*
 * Holds one OkHttp WebSocket, a connected flag, a listener bound to this connection that updates
 * both, and a Moshi adapter that decodes a JSON array of strings.
 */
package app.sync

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.OkHttpClient
import okhttp3.WebSocket

class WebSocketConnection(
    val mUri: String,
    val connectHttpHeaders: Map<String, String>,
    val mOkHttpClient: OkHttpClient
) : ConnectionProvider(mUri, connectHttpHeaders, mOkHttpClient) {

    var webSocket: WebSocket? = null
    var connected: Boolean = false

    val listener = WebSocketConnectionListener(this)

    val jsonAdapter: JsonAdapter<List<String>> =
        Moshi.Builder().build().adapter(Types.newParameterizedType(
            List::class.java,
            String::class.java
        ))
}
