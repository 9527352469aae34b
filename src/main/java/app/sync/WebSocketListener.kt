/*
 * Translates OkHttp WebSocket callbacks into lifecycle events and text messages on the owning
 * WebSocketConnection. Opening sets the connected flag, while closing and failure clear it and
 * drop the socket reference. Text frames are filtered first. Frames that carry an "a"-prefixed
 * JSON array are split into one emitted message per element.
 */
package app.sync

import ua.naiksoftware.stomp.dto.LifecycleEvent
import app.logging.Logger
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import java.io.IOException
import java.util.TreeMap

class WebSocketConnectionListener(val connectionProvider: WebSocketConnection) :
    okhttp3.WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Logger.instance.info("WebSocket - opened")

        val responseEvent = LifecycleEvent(LifecycleEvent.Type.OPENED)
        // handshake response headers, sorted by name
        val headers = response.headers
        TreeMap(headers.names().associate { it to headers[it] }.filterValues { it != null })

        connectionProvider.connected = true

        connectionProvider.emitEvent(responseEvent)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        Logger.instance.info("WebSocket - onMessage: $text")

        if(text.startsWith("c") || text == "o") {
            return
        }

        var messages: List<String>?

        if(text.startsWith("a[")) {
            // For example, a["x","y"] loses its leading "a" and decodes to two messages; a
            // decoding error leaves an empty list instead.
            try {
                // array frame carrying multiple messages
                messages =
                    connectionProvider.jsonAdapter
                        .fromJson(text.substring(1))
            } catch (e: IOException) {
                Logger.instance.error(e, "Error decoding JSON")
                messages = null
            }

            if (messages == null) {
                messages = listOf()
            }
        } else {
            // no array
            messages = null
        }

        // Beyond the frames dropped above, a lone newline, "h", or an array with a newline element
        // is only traced.
        if(text == "\n" || messages?.contains("\n") == true || text == "h") {
            Logger.instance.trace(text)
            return
        }

        // Empty or undecodable arrays and all non-array text reach this branch, so the raw frame,
        // including any "a" prefix, is emitted as one message.
        if(messages.isNullOrEmpty()) {
            // no array received, handle single item
            connectionProvider.emitMessage(text)
            return
        }

        messages.forEach {
            connectionProvider.emitMessage(it)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        val message = bytes.utf8()
        Logger.instance.info("WebSocket - onMessage: $message")
        connectionProvider.emitMessage(message)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Logger.instance.info("WebSocket - onClosing")
        // Replying to the peer's close with the same code and reason completes the close
        // handshake, after which onClosed runs.
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Logger.instance.info("WebSocket - closed, reason: $reason")
        connectionProvider.connected = false
        connectionProvider.webSocket = null
        connectionProvider.emitEvent(
            LifecycleEvent(LifecycleEvent.Type.CLOSED)
        )
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.instance.info("WebSocket - failure, response: $response")
        connectionProvider.emitEvent(
            LifecycleEvent(Exception(t))
        )
        // As in onClosed, connected is cleared here; listeners get the error first, then
        // CLOSED.
        connectionProvider.connected = false
        connectionProvider.webSocket = null
        connectionProvider.emitEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

}
