package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.toLiveData
import app.di.WebSocketServiceStarter
import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * Manages the subscriptions to websocket topics
 */
class WebSocketSubscriptionManager(private val webSocketServiceStarter: WebSocketServiceStarter) {

    private val subscriptionLiveData = mutableMapOf<String, LiveData<Any>>()

    private val subscriptionResults = mutableMapOf<String, MediatorLiveData<Any?>>()

    private val pendingSubscriptions = HashMap<String, WebSocketTopicSubscription>()

    fun subscribe(
        webSocketService: WebSocketService,
        subscription: WebSocketTopicSubscription
    ) {
        // The selector is the target id, with ".targetType" appended only for legacy servers that
        // have a type.
        val selector = StringBuilder(subscription.targetId)
        val isLegacyServerVersion =
            webSocketService.sharedPrefsStorage.backendVersionInfo?.isLegacyServerVersionPre2_0_5()
                ?: false

        if (isLegacyServerVersion && subscription.targetType != null) {
            selector.append('.')
            selector.append(subscription.targetType)
        }

        val headers = mutableListOf(
            sx.c_2("selector", "headers.toSubscribe=='${selector}'")
        )

        if (subscription.subscriptionToken != null) {
            headers.add(sx.c_2("subscriptionToken", subscription.subscriptionToken))
        }

        Logger.d("WebSocket, targetType: ${subscription.targetType}")
        Logger.d("WebSocket, headers: ${headers.map { "${it.a}: ${it.b}\n" }}")

        // A stream error is logged and turned into a plain Any() value, so observers get one
        // placeholder instead of an error.
        webSocketService.client
            .e(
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
                subscriptionLiveData[com.bumptech.glide.e_2.D(subscription)] = it
                // since the result is not known at the time the websocket is connected, dispatch the mutable live data
                // to make it act as a proxy for actual websocket result.
                val mergeLiveData = subscriptionResults.getOrPut(com.bumptech.glide.e_2.D(subscription)) {
                    MediatorLiveData()
                }
                mergeLiveData.addSource(it) {
                    mergeLiveData.value = it
                }
            }
    }

    /**
     * Subscribes at most once per key while a service is running; with no service, a fresh empty
     * result replaces the stored one.
     */
    fun getSubscriptionLiveData(subscription: WebSocketTopicSubscription): MediatorLiveData<Any?> {
        webSocketServiceStarter.service?.also { webSocketService ->
            if (pendingSubscriptions.containsKey(com.bumptech.glide.e_2.D(subscription)).not()) {
                subscribe(webSocketService, subscription)
                pendingSubscriptions[com.bumptech.glide.e_2.D(subscription)] = subscription
            }
        } ?: run {
            subscriptionResults[com.bumptech.glide.e_2.D(subscription)] = MediatorLiveData()
        }
        return subscriptionResults[com.bumptech.glide.e_2.D(subscription)] ?: MediatorLiveData()
    }
}
