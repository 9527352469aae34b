package app.notification

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quaranix.beats.engage.android.R

/**
 * Posts the app's local notifications (such as the hint after a forced sign-out) on one general
 * channel, and builds the pending intents and notification builders that workers post themselves.
 */
class Notifier {

    /**
     * Shows [title] and [text] on the general channel; a tap opens the app's launcher screen. A
     * later call replaces the notification. Nothing is posted while the user has turned the app's
     * notifications off.
     */
    fun showNotification(context: Context, title: String, text: String) {
        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) return
        val channelId = context.getString(R.string.local_notification_channel_id)
        ensureChannel(context, channelId)
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val pendingIntent = launchIntent?.let {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            PendingIntent.getActivity(context, LOCAL_NOTIFICATION_ID, it, PENDING_INTENT_FLAGS)
        }
        val builder = createNotificationBuilder(context, channelId, title, text, pendingIntent)
        try {
            notificationManager.notify(LOCAL_NOTIFICATION_ID, builder.build())
        } catch (e: SecurityException) {
            // Android 13 and later refuse the post while the notification permission is missing.
        }
    }

    private fun ensureChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists keeps the settings the user chose for it.
        val channel = NotificationChannel(
            channelId,
            context.getString(R.string.local_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        manager.createNotificationChannel(channel)
    }

    companion object {
        /** Id of the notification [showNotification] posts; each new one replaces the last. */
        const val LOCAL_NOTIFICATION_ID = 10200

        private val PENDING_INTENT_FLAGS =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /** Opens [activityClass] with [extras], under [requestCode] (also the notification id). */
        @JvmStatic
        fun createPendingIntent(
            context: Context,
            requestCode: Int,
            activityClass: Class<out Activity>,
            extras: Bundle?
        ): PendingIntent {
            val intent = Intent(context, activityClass)
            if (extras != null) intent.putExtras(extras)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return PendingIntent.getActivity(context, requestCode, intent, PENDING_INTENT_FLAGS)
        }

        /** A builder for a notification on [channelId] that closes itself when tapped. */
        @JvmStatic
        fun createNotificationBuilder(
            context: Context,
            channelId: String,
            title: CharSequence,
            text: CharSequence,
            pendingIntent: PendingIntent?
        ): NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
    }
}
