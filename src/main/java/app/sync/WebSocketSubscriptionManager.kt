package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.sync.toLiveData
import app.di.WebSocketServiceStarter
import app.logging.Logger
import androidx.lifecycle.Observer
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader
import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * Manages the subscriptions to websocket topics
 */
class WebSocketSubscriptionManager(private val webSocketServiceStarter: WebSocketServiceStarter) {

    private val subscriptionLiveData = mutableMapOf<String, LiveData<Any>>()

    private val subscriptionResults = mutableMapOf<String, MediatorLiveData<Any?>>()

    private val pendingSubscriptions = HashMap<String, WebSocketTopicSubscription>()

    /** The starter holding the bound service, under the name the event handler uses. */
    val serviceHolder: WebSocketServiceStarter
        get() = webSocketServiceStarter

    /** Live data of each subscribed topic, by [subscriptionKey]. */
    val liveDataByTopic: Map<String, LiveData<Any>>
        get() = subscriptionLiveData

    /** Observers to attach again to a topic's live data after a reconnect, by [subscriptionKey]. */
    val observers = mutableMapOf<String, Observer<Any>>()

    /** Subscriptions asked for (subscribed, or waiting for the service), by [subscriptionKey]. */
    val subscriptions: Map<String, WebSocketTopicSubscription>
        get() = pendingSubscriptions

    /**
     * Called when the client connects: subscribes, through the bound service, every recorded
     * subscription whose topic stream is not set up yet.
     */
    fun subscribe(client: StompClient) {
        val service = webSocketServiceStarter.service?.takeIf { it.client === client } ?: return
        pendingSubscriptions.filterKeys { !subscriptionLiveData.containsKey(it) }.values.forEach {
            subscribe(service, it)
        }
    }

    fun subscribe(
        webSocketService: WebSocketService,
        subscription: WebSocketTopicSubscription
    ) {
        // The selector is the target id, with ".targetType" appended only for legacy servers that
        // have a type.
        val selector = StringBuilder(subscription.targetId)
        val isLegacyServerVersion =
            webSocketService.sharedPrefsStorage.getBackendVersionInfo()?.isLegacyServerVersionPre2_0_5()
                ?: false

        if (isLegacyServerVersion && subscription.targetType != null) {
            selector.append('.')
            selector.append(subscription.targetType)
        }

        val headers = mutableListOf(
            StompHeader("selector", "headers.toSubscribe=='${selector}'")
        )

        if (subscription.subscriptionToken != null) {
            headers.add(StompHeader("subscriptionToken", subscription.subscriptionToken))
        }

        Logger.d("WebSocket, targetType: ${subscription.targetType}")
        Logger.d("WebSocket, headers: ${headers.map { "${it.key}: ${it.value}\n" }}")

        // A stream error is logged and turned into a plain Any() value, so observers get one
        // placeholder instead of an error.
        webSocketService.client
            .topic(
                subscription.destination.destination,
                headers
            )
            .map<Any> { response ->
                webSocketService.handleMessage(response)
            }
            .onErrorReturn {
                Logger.e(it.toString())
                Any()
            }
            .toLiveData()
            .also {
                subscriptionLiveData[subscriptionKey(subscription)] = it
                // since the result is not known at the time the websocket is connected, dispatch the mutable live data
                // to make it act as a proxy for actual websocket result.
                val mergeLiveData = subscriptionResults.getOrPut(subscriptionKey(subscription)) {
                    MediatorLiveData()
                }
                mergeLiveData.addSource(it) {
                    mergeLiveData.value = it
                }
            }
    }

    /**
     * Subscribes at most once per key while a service is running; with no service, the
     * subscription is kept and its result is subscribed when the service connects.
     */
    fun getSubscriptionLiveData(subscription: WebSocketTopicSubscription): MediatorLiveData<Any?> {
        webSocketServiceStarter.service?.also { webSocketService ->
            if (pendingSubscriptions.containsKey(subscriptionKey(subscription)).not()) {
                subscribe(webSocketService, subscription)
                pendingSubscriptions[subscriptionKey(subscription)] = subscription
            }
        } ?: run {
            pendingSubscriptions[subscriptionKey(subscription)] = subscription
            subscriptionResults.getOrPut(subscriptionKey(subscription)) { MediatorLiveData() }
        }
        return subscriptionResults[subscriptionKey(subscription)] ?: MediatorLiveData()
    }

    /**
     * Ends [subscription]: its topic stream is detached from the result (which, no longer
     * observed, cancels the STOMP subscription) and it is forgotten, so it is neither subscribed
     * again after a reconnect nor kept for a later [getSubscriptionLiveData]. Main thread only.
     */
    fun unsubscribe(subscription: WebSocketTopicSubscription) {
        val key = subscriptionKey(subscription)
        pendingSubscriptions.remove(key)
        observers.remove(key)
        val result = subscriptionResults.remove(key)
        subscriptionLiveData.remove(key)?.let { stream -> result?.removeSource(stream) }
    }
}

/** One key per destination, target and token, so each subscription is made once. */
fun subscriptionKey(subscription: WebSocketTopicSubscription): String =
    "${subscription.destination.destination}|${subscription.targetId}|${subscription.targetType}|${subscription.subscriptionToken}"
