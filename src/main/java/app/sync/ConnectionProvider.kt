package app.sync

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import okhttp3.OkHttpClient
import org.json.JSONArray
import ua.naiksoftware.stomp.dto.LifecycleEvent

/**
 * Base of the app's own web socket connection providers for the STOMP client: it keeps the
 * handshake URL, headers and HTTP client, and publishes the lifecycle events and text frames that
 * the subclass's socket listener emits. Opening and closing run as [RunnableTask]s (0 opens,
 * 1 closes) on the connection.
 */
abstract class ConnectionProvider(
    @JvmField val uri: String,
    @JvmField val headers: Map<String, String>,
    @JvmField val okHttpClient: OkHttpClient
) : ua.naiksoftware.stomp.provider.ConnectionProvider {

    private val lifecycleProcessor = PublishProcessor.create<LifecycleEvent>().toSerialized()
    private val messagesProcessor = PublishProcessor.create<String>().toSerialized()

    override fun connect() {
        RunnableTask(this, 0).run()
    }

    override fun disconnect(): Completable = Completable.fromAction(RunnableTask(this, 1))

    /**
     * Sends one STOMP frame over the open socket, framed for SockJS (a JSON array of one string),
     * as the socket listener expects frames from the server.
     */
    override fun send(stompMessage: String): Completable = Completable.fromAction {
        val socket = (this as WebSocketConnection).webSocket
            ?: throw IllegalStateException("Not connected")
        if (!socket.send(JSONArray().put(stompMessage).toString())) {
            throw IllegalStateException("Web socket is closing or closed")
        }
    }

    override fun messages(): Flowable<String> = messagesProcessor

    override fun lifecycle(): Flowable<LifecycleEvent> = lifecycleProcessor

    /** Publishes a lifecycle event to the STOMP client. */
    fun emitEvent(event: LifecycleEvent) {
        lifecycleProcessor.onNext(event)
    }

    /** Publishes one received STOMP frame to the STOMP client. */
    fun emitMessage(message: String) {
        messagesProcessor.onNext(message)
    }
}
