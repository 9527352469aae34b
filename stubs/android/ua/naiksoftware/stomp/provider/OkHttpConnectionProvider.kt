// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp.provider

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import ua.naiksoftware.stomp.dto.LifecycleEvent

/**
 * A web socket over OkHttp. It speaks raw STOMP, or SockJS framing (`o` open, `h` heart-beat,
 * `a[...]` messages, `c[...]` close; frames sent as a JSON array of strings) when the server opens
 * with `o`. On a URL shaped like SockJS's web socket transport (`.../{server}/{session}/websocket`)
 * it waits for that `o` (at most [SOCKJS_OPEN_WAIT_MS]) before it reports OPENED.
 */
class OkHttpConnectionProvider(
    private val uri: String,
    private val connectHttpHeaders: Map<String, String>,
    private val okHttpClient: OkHttpClient
) : ConnectionProvider {

    private val lifecycleProcessor = PublishProcessor.create<LifecycleEvent>().toSerialized()
    private val messagesProcessor = PublishProcessor.create<String>().toSerialized()

    private val lock = Any()
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var sockJs = false
    @Volatile private var opened = false
    private var openTimeout: ScheduledFuture<*>? = null

    override fun connect() {
        synchronized(lock) {
            if (webSocket != null) return
            val builder = Request.Builder().url(uri)
            for ((key, value) in connectHttpHeaders) builder.addHeader(key, value)
            opened = false
            sockJs = false
            webSocket = okHttpClient.newWebSocket(builder.build(), Listener())
        }
    }

    override fun messages(): Flowable<String> = messagesProcessor

    override fun lifecycle(): Flowable<LifecycleEvent> = lifecycleProcessor

    override fun send(stompMessage: String): Completable = Completable.fromAction {
        val socket = webSocket ?: throw IllegalStateException("Not connected")
        val text = if (sockJs) JSONArray().put(stompMessage).toString() else stompMessage
        if (!socket.send(text)) throw IllegalStateException("Web socket is closing or closed")
    }

    override fun disconnect(): Completable = Completable.fromAction {
        val socket = synchronized(lock) { webSocket }
        socket?.close(NORMAL_CLOSURE, "")
    }

    private fun emitOpened(socket: WebSocket) {
        synchronized(lock) {
            if (opened || webSocket !== socket) return
            opened = true
            openTimeout?.cancel(false)
            openTimeout = null
        }
        // The library's provider attaches the handshake response headers to this OPENED event;
        // here the event carries none.
        lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
    }

    private fun looksLikeSockJs(): Boolean {
        val path = uri.substringBefore('?').trimEnd('/')
        val segments = path.substringAfter("://").split('/')
        return segments.size >= 4 && segments.last() == "websocket"
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // The library's OkHttp provider reports OPENED straight from onOpen and passes text
            // through unchanged. Here, a SockJS-shaped URL makes it wait for SockJS's `o` frame,
            // and onMessage and send unwrap and wrap SockJS frames; all of that is this stub's
            // own.
            if (looksLikeSockJs()) {
                synchronized(lock) {
                    openTimeout = TIMER.schedule({ emitOpened(webSocket) }, SOCKJS_OPEN_WAIT_MS, TimeUnit.MILLISECONDS)
                }
            } else {
                emitOpened(webSocket)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            when {
                text == "o" -> {
                    sockJs = true
                    emitOpened(webSocket)
                }
                text == "h" -> Unit
                text.startsWith("a[") -> {
                    sockJs = true
                    val array = JSONArray(text.substring(1))
                    for (i in 0 until array.length()) messagesProcessor.onNext(array.getString(i))
                }
                text.startsWith("c[") -> webSocket.close(NORMAL_CLOSURE, "")
                else -> messagesProcessor.onNext(text)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            onMessage(webSocket, bytes.utf8())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (clear(webSocket)) lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (clear(webSocket)) {
                lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(t)))
                lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
            }
        }

        private fun clear(socket: WebSocket): Boolean = synchronized(lock) {
            if (webSocket !== socket) return false
            webSocket = null
            opened = false
            openTimeout?.cancel(false)
            openTimeout = null
            true
        }
    }

    companion object {
        const val NORMAL_CLOSURE = 1000
        const val SOCKJS_OPEN_WAIT_MS = 1000L
        private val TIMER = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "stomp-sockjs-open").apply { isDaemon = true }
        }
    }
}
