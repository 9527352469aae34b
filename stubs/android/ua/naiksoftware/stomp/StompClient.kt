// Stand-in for the STOMP client library ua.naiksoftware.stomp (no registry serves it): written from
// the app's calls, with only the members the app uses.
package ua.naiksoftware.stomp

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.PublishProcessor
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompCommand
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import ua.naiksoftware.stomp.pathmatcher.PathMatcher
import ua.naiksoftware.stomp.pathmatcher.SimplePathMatcher
import ua.naiksoftware.stomp.provider.ConnectionProvider

/**
 * A STOMP 1.1 client over a [ConnectionProvider]. [connect] opens the socket and sends CONNECT
 * (accept-version, heart-beat, host and the caller's headers); OPENED is published on [lifecycle]
 * once the server answers CONNECTED. Every [topic] stream sends SUBSCRIBE (id, destination and its
 * headers) while connected, again after each reconnect, and UNSUBSCRIBE when its last subscriber
 * leaves; MESSAGE frames go to the streams the [PathMatcher] picks. Heart-beats are sent every
 * negotiated interval, and a server silent for three of its intervals gives FAILED_SERVER_HEARTBEAT.
 */
class StompClient(private val connectionProvider: ConnectionProvider, private val uri: String? = null) {

    private class Subscription(val id: String, val destination: String, val headers: List<StompHeader>)

    private val lifecycleProcessor = PublishProcessor.create<LifecycleEvent>().toSerialized()
    private val messageProcessor = PublishProcessor.create<StompMessage>().toSerialized()
    private val subscriptions = ConcurrentHashMap<String, Subscription>()
    private val connectionDisposables = CompositeDisposable()
    private val lock = Any()

    private var pathMatcher: PathMatcher = SimplePathMatcher()
    private var clientHeartbeat = 0
    private var serverHeartbeat = 0
    private var connectHeaders: List<StompHeader> = emptyList()
    private var connecting = false
    private var heartbeatTask: ScheduledFuture<*>? = null
    @Volatile private var lastServerActivity = 0L

    @Volatile
    var isConnected: Boolean = false
        private set

    fun setPathMatcher(pathMatcher: PathMatcher) {
        this.pathMatcher = pathMatcher
    }

    /** Interval (ms) at which this client sends heart-beats; 0 sends none. */
    fun withClientHeartbeat(ms: Int): StompClient {
        clientHeartbeat = ms
        return this
    }

    /** Interval (ms) at which the server is asked to send heart-beats; 0 asks for none. */
    fun withServerHeartbeat(ms: Int): StompClient {
        serverHeartbeat = ms
        return this
    }

    fun lifecycle(): Flowable<LifecycleEvent> = lifecycleProcessor

    fun connect() = connect(null)

    fun connect(headers: List<StompHeader>?) {
        synchronized(lock) {
            // A second connect() is ignored until a CONNECTED frame arrives, the socket closes or
            // disconnect() runs, since only those reset connecting.
            if (isConnected || connecting) return
            connecting = true
            connectHeaders = headers ?: emptyList()
            connectionDisposables.clear()
            connectionDisposables.add(connectionProvider.lifecycle().subscribe(::onProviderEvent) { error ->
                lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(error)))
            })
            connectionDisposables.add(connectionProvider.messages().subscribe(::onFrameText) { error ->
                lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(error)))
            })
        }
        connectionProvider.connect()
    }

    fun disconnect() {
        val wasConnected = isConnected
        if (wasConnected) {
            // Best effort: the socket is closed right after, whether or not the frame got out.
            connectionProvider.send(StompMessage(StompCommand.DISCONNECT, null, null).compile())
                .onErrorComplete()
                .blockingAwait(1, TimeUnit.SECONDS)
        }
        markDisconnected()
        connectionProvider.disconnect().onErrorComplete().subscribe()
    }

    /** Stream of the MESSAGE frames of one destination; SUBSCRIBE carries [headers] too. */
    @JvmOverloads
    fun topic(destinationPath: String, headers: List<StompHeader>? = null): Flowable<StompMessage> =
        Flowable.defer {
            // Flowable.defer gives each subscriber its own Subscription, with a fresh random id
            // and its own SUBSCRIBE. The library instead shares one stream and one SUBSCRIBE per
            // destination.
            val subscription = Subscription(UUID.randomUUID().toString(), destinationPath, headers ?: emptyList())
            messageProcessor
                .filter { pathMatcher.matches(subscription.destination, subscription.id, it) }
                .doOnSubscribe {
                    subscriptions[subscription.id] = subscription
                    if (isConnected) sendSubscribe(subscription)
                }
                .doOnCancel { unsubscribe(subscription) }
                .doOnTerminate { unsubscribe(subscription) }
        }

    /** Sends a SEND frame to a destination. */
    @JvmOverloads
    fun send(destination: String, payload: String?, headers: List<StompHeader>? = null) =
        connectionProvider.send(
            StompMessage(
                StompCommand.SEND,
                payload,
                listOf(StompHeader(StompHeader.DESTINATION, destination)) + (headers ?: emptyList())
            ).compile()
        )

    private fun unsubscribe(subscription: Subscription) {
        // Cancel and terminate both lead here. Only the call that actually removes the id sends
        // UNSUBSCRIBE, and none is sent while disconnected.
        if (subscriptions.remove(subscription.id) != null && isConnected) {
            connectionProvider.send(
                StompMessage(StompCommand.UNSUBSCRIBE, null, listOf(StompHeader(StompHeader.ID, subscription.id))).compile()
            ).subscribe({}, { error -> lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(error))) })
        }
    }

    private fun sendSubscribe(subscription: Subscription) {
        val frameHeaders = ArrayList<StompHeader>()
        frameHeaders.add(StompHeader(StompHeader.ID, subscription.id))
        frameHeaders.add(StompHeader(StompHeader.DESTINATION, subscription.destination))
        frameHeaders.add(StompHeader(StompHeader.ACK, "auto"))
        frameHeaders.addAll(subscription.headers)
        connectionProvider.send(StompMessage(StompCommand.SUBSCRIBE, null, frameHeaders).compile())
            .subscribe({}, { error -> lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(error))) })
    }

    private fun onProviderEvent(event: LifecycleEvent) {
        when (event.type) {
            LifecycleEvent.Type.OPENED -> sendConnect()
            LifecycleEvent.Type.CLOSED -> {
                markDisconnected()
                lifecycleProcessor.onNext(event)
            }
            else -> lifecycleProcessor.onNext(event)
        }
    }

    private fun sendConnect() {
        val headers = ArrayList<StompHeader>()
        if (connectHeaders.none { it.key == StompHeader.VERSION }) headers.add(StompHeader(StompHeader.VERSION, "1.1,1.2"))
        if (connectHeaders.none { it.key == StompHeader.HEART_BEAT }) {
            headers.add(StompHeader(StompHeader.HEART_BEAT, "$clientHeartbeat,$serverHeartbeat"))
        }
        val host = uri?.let { runCatching { URI(it).host }.getOrNull() }
        if (host != null && connectHeaders.none { it.key == StompHeader.HOST }) headers.add(StompHeader(StompHeader.HOST, host))
        headers.addAll(connectHeaders)
        connectionProvider.send(StompMessage(StompCommand.CONNECT, null, headers).compile())
            .subscribe({}, { error -> lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(error))) })
    }

    private fun onFrameText(text: String) {
        lastServerActivity = System.currentTimeMillis()
        val message = StompMessage.from(text)
        when (message.stompCommand) {
            StompCommand.CONNECTED -> {
                synchronized(lock) {
                    isConnected = true
                    connecting = false
                }
                startHeartbeat(message.findHeader(StompHeader.HEART_BEAT))
                // Subscriptions registered while disconnected, or kept from before a reconnect,
                // are sent here once the server has answered CONNECTED.
                subscriptions.values.forEach(::sendSubscribe)
                lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
            }
            StompCommand.MESSAGE -> messageProcessor.onNext(message)
            StompCommand.ERROR -> lifecycleProcessor.onNext(
                LifecycleEvent(
                    LifecycleEvent.Type.ERROR,
                    Exception("STOMP ERROR: " + (message.findHeader("message") ?: message.payload)),
                    message.payload
                )
            )
            else -> Unit // heart-beats, receipts
        }
    }

    /** Negotiates intervals from the server's `heart-beat: sx,sy` as STOMP 1.1 describes. */
    private fun startHeartbeat(serverHeader: String?) {
        stopHeartbeat()
        // A missing server header asks for no heart-beats, and a part that is not a number counts
        // as 0.
        val parts = serverHeader?.split(',')?.map { it.trim().toIntOrNull() ?: 0 } ?: listOf(0, 0)
        val serverSends = parts.getOrElse(0) { 0 }
        val serverWants = parts.getOrElse(1) { 0 }
        // For example, withClientHeartbeat(10000), withServerHeartbeat(10000) and a server header
        // of 5000,20000 give outgoing 20000 and incoming 10000. The task then ticks every 10000 ms
        // and reports FAILED_SERVER_HEARTBEAT after more than 30000 ms without a frame.
        val outgoing = if (clientHeartbeat > 0 && serverWants > 0) maxOf(clientHeartbeat, serverWants) else 0
        val incoming = if (serverHeartbeat > 0 && serverSends > 0) maxOf(serverHeartbeat, serverSends) else 0
        if (outgoing == 0 && incoming == 0) return
        val tick = listOf(outgoing, incoming).filter { it > 0 }.minOrNull()!!.toLong()
        var lastSent = System.currentTimeMillis()
        heartbeatTask = SCHEDULER.scheduleAtFixedRate({
            val now = System.currentTimeMillis()
            if (outgoing > 0 && now - lastSent >= outgoing) {
                lastSent = now
                connectionProvider.send("\n").onErrorComplete().subscribe()
            }
            if (incoming > 0 && now - lastServerActivity > incoming * 3L) {
                stopHeartbeat()
                lifecycleProcessor.onNext(LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT))
            }
        }, tick, tick, TimeUnit.MILLISECONDS)
    }

    private fun stopHeartbeat() {
        heartbeatTask?.cancel(false)
        heartbeatTask = null
    }

    private fun markDisconnected() {
        synchronized(lock) {
            isConnected = false
            connecting = false
        }
        stopHeartbeat()
    }

    private companion object {
        val SCHEDULER = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "stomp-heartbeat").apply { isDaemon = true }
        }
    }
}
