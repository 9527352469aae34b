// Stand-in for the Firebase library's com.google.firebase.messaging.FirebaseMessagingService
// (firebase-messaging), which only Google's own repository serves (see FirebaseMessaging.kt). The
// base of the app's push service: the library starts it with a MESSAGING_EVENT intent whose extras
// are the message, and hands the message to onMessageReceived (a new token to onNewToken). Here no
// push service sends anything; a sender starts the service the same way, or calls
// onMessageReceived with a RemoteMessage built from a data map. Only the members the app
// overrides; as in the library, their own bodies do nothing.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    /** A push message arrived. */
    open fun onMessageReceived(message: RemoteMessage) {}

    /** This installation got a new push token. */
    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let { onNewToken(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /** The action of the intents that carry a message (the service's intent filter). */
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        private const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        private const val EXTRA_TOKEN = "token"
    }
}
