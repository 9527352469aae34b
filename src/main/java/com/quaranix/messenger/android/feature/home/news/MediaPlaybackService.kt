package com.quaranix.messenger.android.feature.home.news

import al.b_2
import app.analytics.AnalyticsTracker
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import blog.MediaCommandButton
import app.blog.MediaPlaybackCallback
import app.blog.MediaPlaybackListener
import app.blog.MediaPlaybackServiceBase
import app.blog.NewsPlaceholder
import app.blog.NotificationDataProvider
import app.blog.PlaybackBinder
import app.blog.PlaybackErrorListener
import app.blog.PlaybackStateListener
import com.quaranix.beats.engage.android.R
import fk.o1_2
import javax.inject.Inject
import ka.f_2
import app.prefs.SharedPrefsStorage
import app.helpers.e_2
import callbacks.a_2
import callbacks.l1_2
import callbacks.q1_2
import callbacks.s1_2
import t8.i_2
import u6.a0_2
import app.sheet.j0_2
import app.sheet.o_2

/**
 * Hosts the player, media session and playback notification. onDestroy releases what onCreate
 * builds.
 */
class MediaPlaybackService : MediaPlaybackServiceBase() {

    lateinit var mediaSession: s1_2
    lateinit var player: j0_2
    lateinit var notificationManager: i_2
    lateinit var notificationProvider: NewsPlaceholder

    @Inject
    lateinit var storage: SharedPrefsStorage

    @Inject
    lateinit var mixpanelManager: AnalyticsTracker

    var mediaItemId: String? = null
    /**
     * One command per MediaCommandButton entry, in declaration order.
     */
    val commandButtons = MediaCommandButton.entries.map { it.command }
    val binder = PlaybackBinder(this)
    val sessionCallback = MediaPlaybackCallback(this)
    object Notifications {
        const val CHANNEL_ID = "media.NOW_PLAYING"
        const val NOTIFICATION_ID = 45881
    }

    override fun e(controllerInfo: q1_2): s1_2 = mediaSession

    /**
     * The base onBind still runs, but its result is discarded and clients always get this
     * service's binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        // Low importance with no sound, lights or vibration, so playback updates stay quiet.
        // Android keeps an existing channel on later calls and only updates its name and
        // description.
        run {
            val name = "Now Playing"
            val descriptionText = "Media playback controls"
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(Notifications.CHANNEL_ID, name, importance)
            channel.description = descriptionText
            channel.setSound(null, null)
            channel.enableLights(false)
            channel.enableVibration(false)
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        // player builder: 10 s seek back and forward increments, then marked as built
        val playerBuilder = o_2(this)
        f_2.x(!playerBuilder.v)
        playerBuilder.o = 10_000L
        f_2.x(!playerBuilder.v)
        playerBuilder.p = 10_000L
        f_2.x(!playerBuilder.v)
        playerBuilder.v = true

        val audioAttributes = e_2(2, 0, 1, 1, 0)

        player = j0_2(playerBuilder)
            .also {
                it.j0(audioAttributes, true)
            }

        f_2.s(player.V())
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
        // FLAG_UPDATE_CURRENT refreshes the single request-code-0 intent in place.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName).run {
            PendingIntent.getActivity(
                this@MediaPlaybackService,
                0,
                this,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        if (a0_2.a >= 31) {
            f_2.s(l1_2.a(sessionActivity))
        }

        mediaSession = s1_2(
            this,
            "",
            player,
            sessionActivity,
            o1_2.S,
            sessionCallback,
            Bundle.EMPTY,
            Bundle.EMPTY,
            a_2(w6.i_2(this)),
            true,
            true
        )
        val controllerFuture = b_2(this, mediaSession.a.j).h()
        notificationManager = i_2(
            application,
            Notifications.CHANNEL_ID,
            Notifications.NOTIFICATION_ID,
            NotificationDataProvider(controllerFuture),
            R.drawable.baseline_ca,
            R.drawable.exo_notification_play,
            R.drawable.exo_notification_pause,
            R.drawable.exo_notification_stop,
            R.drawable.exo_notification_rewind,
            R.drawable.exo_notification_fastforward,
            R.drawable.exo_notification_previous,
            R.drawable.exo_notification_next
        ).apply {
            b(player)
        }


        with(player) {
            m.a(MediaPlaybackListener(this@MediaPlaybackService))
            m.a(PlaybackErrorListener(this@MediaPlaybackService))
            m.a(PlaybackStateListener(this@MediaPlaybackService))
        }
    }

    override fun onDestroy() {
        mediaSession.c().release()
        // The session teardown steps share one try, so an exception still lets the notification be
        // removed and super.onDestroy() run.
        try {
            synchronized(s1_2.b) {
                s1_2.c.remove(mediaSession.a.i)
            }
            mediaSession.a.r()
        } catch (e: Exception) {
            // a failed session release does not stop the shutdown
        }
        notificationManager.b(null)
        // STOP_FOREGROUND_REMOVE also removes the ongoing notification, not just the foreground
        // state.
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
        super.onDestroy()
    }

    /**
     * Called when the app's task is removed from recents. The notification is dropped and the
     * service stops itself. Once no client is bound, onDestroy then releases the session.
     */
    override fun onTaskRemoved(intent: Intent?) {
        if (player.x()) player.b()
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
