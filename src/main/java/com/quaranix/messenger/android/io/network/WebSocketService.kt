package com.quaranix.messenger.android.io.network

import app.repository.SocketHelper

import android.content.Intent
import android.os.IBinder

import androidx.lifecycle.x1_2

import io.reactivex.rxjava3.disposables.CompositeDisposable

import prefs.SharedPrefsStorage

import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.squareup.moshi.JsonAdapter

import okhttp3.OkHttpClient

import app.chat.ChannelRepository
import chat.MessageRepository

import app.attachments.model.NotificationTokenStore

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import storage.NotificationInsertAdapter
import storage.PollRepository

import errors.ErrorHandler

import logging.Logger

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

import app.sync.ApiContainer
import app.sync.WebSocketSubscriptionManager
import app.sync.UniqueIdGenerator
import app.sync.CapabilityManager
import app.sync.WebSocketBinder
import app.sync.ContactsMessagesSyncer
import app.sync.InjectingWebSocketService

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader

/**
 * Bound service owning one STOMP client; it connects when bound and disconnects when unbound.
 */
class WebSocketService : InjectingWebSocketService(), CoroutineScope {

    private val compositeDisposable = CompositeDisposable()

    @Inject lateinit var apiContainer: ApiContainer
    @Inject lateinit var modelSyncerHelper: PollRepository
    @Inject lateinit var socketConfig: MessageRepository
    @Inject lateinit var channelDaoWrapper: ChannelRepository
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
    @Inject lateinit var modelSyncer: ContactsMessagesSyncer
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

    private var job: Job? = null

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
                it.setPathMatcher(x1_2())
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

        // Cancels any earlier subscription job so only one subscribe call is active.
        job?.cancel()
        job = null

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
    private fun scheduleReconnect() {
        job?.cancel()
        job = null
        val reconnectSubscription = Single.timer(2L, TimeUnit.SECONDS)
            .subscribe({ connect() }, errorHandler::handle)

        // Kept in compositeDisposable so disconnect() also cancels a pending reconnect.
        compositeDisposable.add(reconnectSubscription)
    }

    companion object {
        @JvmField
        val INITIAL_FLAGS = 0
    }
}
