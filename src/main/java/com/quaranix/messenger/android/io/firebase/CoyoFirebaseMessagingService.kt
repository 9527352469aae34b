package com.quaranix.messenger.android.io.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.di.AppComponent
import app.di.BaseApplication
import app.io.events.EventDispatcher
import app.notification.Notifier
import app.prefs.SharedPrefsStorage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.squareup.moshi.JsonAdapter
import firebase.FirebaseUtils
import timber.log.Timber

/**
 * The app's push service. A push message's data carries the notification's "title" and "body" and
 * the payload that [FirebaseUtils] reads ("eventType", "target", "affectedObjects"); the
 * notification opens [MainActivity] with that data as its extras, whose launch router opens the
 * payload's target. A new push token is stored and, while a user is signed in, registered with the
 * server for this device.
 */
class CoyoFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var sharedPrefsStorage: SharedPrefsStorage
    lateinit var apiInterface: CoyoApiInterface
    lateinit var firebaseUtils: FirebaseUtils

    override fun onCreate() {
        val component = (application as BaseApplication).generatedComponent() as AppComponent
        sharedPrefsStorage = component.sharedPrefsStorageProvider.get() as SharedPrefsStorage
        apiInterface = component.coyoApiInterfaceProvider.get() as CoyoApiInterface
        @Suppress("UNCHECKED_CAST")
        firebaseUtils = FirebaseUtils(component.jsonAdapter.get() as JsonAdapter<FirebasePayload>)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        sharedPrefsStorage.firebaseToken = token
        val userId = sharedPrefsStorage.getUserId()
        if (!sharedPrefsStorage.isLoggedIn() || userId.isBlank()) return
        val request = RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", sharedPrefsStorage.firebaseToken)
        apiInterface.registerDevice(userId, request).subscribe(
            EventDispatcher(18) { response -> Timber.tag(TAG).d("Device registered: %s", response) },
            EventDispatcher(19) { error -> Timber.tag(TAG).w(error as Throwable, "Device registration failed") },
        )
    }

    /**
     * Posts the message's notification. Nothing is posted while no user is signed in, nor for a
     * message without a title or text.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (!sharedPrefsStorage.isLoggedIn()) return
        val data = message.data
        val title = data[KEY_TITLE].orEmpty()
        val body = data[KEY_BODY].orEmpty()
        if (title.isBlank() && body.isBlank()) return

        val extras = Bundle()
        for ((key, value) in data) extras.putString(key, value)
        // One notification per target: a later push about the same chat or article replaces it.
        val payload = firebaseUtils.parsePayload(extras)
        val targetId = payload?.target?.params?.get("id") ?: payload?.affectedObjects?.firstOrNull()?.params?.get("id")
        val notificationId = if (targetId != null) "${payload?.eventType}:$targetId".hashCode() else data.hashCode()

        val channelId = getString(R.string.push_notification_channel_id)
        createChannel(channelId)
        val pendingIntent = Notifier.createPendingIntent(this, notificationId, MainActivity::class.java, extras)
        val notification = Notifier.createNotificationBuilder(this, channelId, title, body, pendingIntent).build()
        try {
            NotificationManagerCompat.from(this).notify(notificationId, notification)
        } catch (e: SecurityException) {
            // Android 13 and later refuse the post while the notification permission is missing.
            Timber.tag(TAG).w(e, "Push notification not shown")
        }
    }

    private fun createChannel(channelId: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(channelId, getString(R.string.push_notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
        )
    }

    companion object {
        private const val TAG = "Push"

        /** The data keys of the notification's title and text. */
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
    }
}
