package com.quaranix.messenger.android.io.network

import app.repository.SocketHelper

import android.content.Intent
import android.os.IBinder

import ua.naiksoftware.stomp.pathmatcher.SubscriptionPathMatcher

import io.reactivex.rxjava3.disposables.CompositeDisposable

import app.prefs.SharedPrefsStorage

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.squareup.moshi.JsonAdapter

import okhttp3.OkHttpClient

import app.chat.ChannelRepository
import app.chat.MessageRepository

import app.attachments.model.NotificationTokenStore

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import app.persistence.dao.NotificationInsertAdapter
import app.data.NotificationRepository

import app.error.ErrorHandler

import app.logging.Logger

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import app.sync.ApiContainer
import app.sync.WebSocketSubscriptionManager
import app.sync.UniqueIdGenerator
import app.sync.CapabilityManager
import app.sync.WebSocketBinder
import app.sync.ChannelSyncManager
import app.sync.InjectingWebSocketService

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import app.sync.WebSocketEventHandler
import app.sync.UnreadCountStore
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedContentResponse
import timber.log.Timber
import com.quaranix.messenger.android.io.model.receive.PreviewStatus

/**
 * Bound service owning one STOMP client; it connects when bound and disconnects when unbound.
 */
class WebSocketService : InjectingWebSocketService(), CoroutineScope {

    val compositeDisposable = CompositeDisposable()

    @Inject lateinit var apiContainer: ApiContainer
    @Inject lateinit var modelSyncerHelper: NotificationRepository
    @Inject lateinit var socketConfig: MessageRepository
    @Inject lateinit var channelDaoWrapper: ChannelRepository
    /** The channel repository as the component provides it for syncing (createSyncRepository). */
    @Inject lateinit var syncRepository: ChannelRepository
    @Inject lateinit var socketHelper: SocketHelper
    @Inject lateinit var notificationInsertAdapter: NotificationInsertAdapter
    @Inject lateinit var jsonAdapter: JsonAdapter<Any>
    @Inject lateinit var capabilityManager: CapabilityManager
    @Inject lateinit var subscriptionManager: WebSocketSubscriptionManager
    @Inject lateinit var webSocketUrlCreator: UniqueIdGenerator
    @Inject lateinit var okhttpClient: OkHttpClient
    @Inject lateinit var socketAdapter: SocketAdapter
    @Inject lateinit var dispatcher: CoroutineContext

    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var mainThreadScheduler: Scheduler
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage
    @Inject lateinit var coyoDatabase: CoyoDatabase
    @Inject lateinit var modelSyncer: ChannelSyncManager
    @Inject lateinit var notificationTokenStore: NotificationTokenStore

    lateinit var client: StompClient

    private var binder: WebSocketBinder? = null

    /**
     * Replaced on every bind because a cancelled SupervisorJob cannot be reused for new
     * coroutines.
     */
    private var supervisorJob: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + supervisorJob

    var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        // The client is built once per service instance, so the URL and CSRF header reflect the
        // values read at onCreate.
        client = Stomp.over(
            Stomp.ConnectionProvider.OKHTTP,
            webSocketUrlCreator.create(),
            mapOf("X-CSRF-TOKEN" to sharedPrefsStorage.getCsrfToken()),
            okhttpClient
        )
            .also {
                it.setPathMatcher(SubscriptionPathMatcher())
            }
    }

    override fun onBind(intent: Intent): IBinder {
        connect()
        // A new job is needed because onUnbind cancels the previous one; connect() runs first and
        // launches under the old, still active job.
        supervisorJob = SupervisorJob()
        val newBinder = WebSocketBinder().apply {
            service = this@WebSocketService
        }
        binder = newBinder
        return newBinder
    }

    override fun onUnbind(intent: Intent): Boolean {
        disconnect()
        // Cancels every coroutine launched in this scope, including the subscription job.
        supervisorJob.cancel()
        binder?.service = null
        return super.onUnbind(intent)
    }

    private fun disconnect() {
        job?.cancel()
        job = null
        // modelSyncer.stop() and client.disconnect() run only while connected; the lifecycle and
        // reconnect subscriptions are cleared either way.
        if (isConnected()) {
            modelSyncer.stop()
            Logger.debug("WebSocket, calling .disconnect()")
            client.disconnect()
        }
        compositeDisposable.clear()
    }

    fun isConnected(): Boolean {
        return client.isConnected
    }

    private fun connect() {
        // Returns early when already connected so repeated binds or reconnect timers do not open a
        // second connection.
        if (isConnected()) {
            return
        }

        // Cancels any earlier subscription job so only one subscribe call is active; the earlier
        // connection's lifecycle subscriptions go too, so that each failed attempt schedules one
        // reconnect, not one per attempt before it.
        job?.cancel()
        job = null
        compositeDisposable.clear()

        job = launch {
            subscriptionManager.subscribe(client)
        }

        val lifecycleSubscription = client.lifecycle()
            .observeOn(mainThreadScheduler)
            .doOnNext { event ->
                Logger.debug(event.type.name)
            }
            .subscribe({ event ->
                when (event.type) {
                    // Only ERROR and a missed server heartbeat trigger a reconnect; a normal close
                    // does not.
                    LifecycleEvent.Type.ERROR, LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> scheduleReconnect()
                    else -> Unit
                }
            }, { error ->
                errorHandler.handle(error)
            })
        compositeDisposable.add(lifecycleSubscription)
        // once open, the user's topics (and those stored before a reconnect) are subscribed
        compositeDisposable.add(client.lifecycle().observeOn(mainThreadScheduler)
            .subscribe({ event -> WebSocketEventHandler(this, 1).invoke(event) }, { error -> errorHandler.handle(error) }))
        Logger.debug("WebSocket, client.connect()")
        // Client heartbeat interval in milliseconds: 5000 means one heartbeat every 5 seconds.
        client.withClientHeartbeat(5000)
        // The CSRF header is sent in the CONNECT frame only in web context.
        val headers = if (sharedPrefsStorage.isWebContext()) {
            listOf(
                StompHeader("accept-version", "1.1"),
                StompHeader("X-CSRF-TOKEN", sharedPrefsStorage.getCsrfToken())
            )
        } else {
            listOf(
                StompHeader("accept-version", "1.1")
            )
        }

        client.connect(headers)
    }

    /**
     * Waits 2 seconds, then calls connect(), which returns early if the client has reconnected
     * meanwhile.
     */
    fun scheduleReconnect() {
        job?.cancel()
        job = null
        val reconnectSubscription = Single.timer(2L, TimeUnit.SECONDS)
            .subscribe({ connect() }, errorHandler::handle)

        // Kept in compositeDisposable so disconnect() also cancels a pending reconnect.
        compositeDisposable.add(reconnectSubscription)
    }

    /** Same manager under the name the event handler uses. */
    val webSocketSubscriptionManager: WebSocketSubscriptionManager
        get() = subscriptionManager

    /** Reads the frames of the user topics into their response classes. */
    val socketResponseAdapter: SocketAdapter
        get() = socketAdapter

    /** Reads preview-status frames. */
    val previewStatusAdapter: JsonAdapter<Any>
        get() = jsonAdapter

    val messageDaoWrapper: MessageRepository
        get() = socketConfig

    val channelRepository: ChannelRepository
        get() = channelDaoWrapper

    val storage: SharedPrefsStorage
        get() = sharedPrefsStorage

    val notificationRepository: NotificationRepository
        get() = modelSyncerHelper

    /** The contacts repository, under the name the event handler uses. */
    val contactsInteractor: SocketHelper
        get() = socketHelper

    /** Unread counts of the channels, in the app database. */
    val unreadRepository: UnreadCountStore
        get() = UnreadCountStore(coyoDatabase.unreadMessageCountDao())

    /**
     * The server changed the status of a channel that is stored here: the channel list is synced
     * again, which fetches the channels updated since the last sync.
     */
    fun onChannelStatusUpdated(content: WebSocketChannelStatusUpdatedContentResponse) {
        Timber.d("Channel ${content.channelId} changed its status, syncing channels")
        modelSyncer.requestSync()
    }

    /** The user left a channel whose row is already deleted: its unread count goes too. */
    fun onChannelLeft(channelId: String) {
        unreadRepository.deepRemove(channelId)
    }

    /** Parses a subscription frame into its event, or WebSocketResponse.Failed. */
    fun handleMessage(message: StompMessage): Any =
        WebSocketEventHandler(this, 7).invoke(message) ?: Any()

    /** Parses a preview-status frame; a frame without a status reads as PROCESSING. */
    fun parsePreviewStatus(message: StompMessage): PreviewStatus =
        WebSocketEventHandler(this, 8).invoke(message) as PreviewStatus

    /** Drops the connection and opens a new one. */
    fun reconnect() {
        disconnect()
        connect()
    }

    companion object {
        @JvmField
        val INITIAL_FLAGS = 0
    }
}
