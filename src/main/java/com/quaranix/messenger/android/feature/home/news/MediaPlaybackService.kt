/*
 * Runs media playback as a media3 session service. onCreate builds everything in order: a quiet
 * notification channel, an ExoPlayer, a MediaSession around it, a MediaController connected
 * asynchronously to the session token, and a PlayerNotificationManager fed by that controller. The
 * player listeners are attached last. onGetSession hands every controller the one session, and
 * onBind returns this service's PlaybackBinder. onDestroy releases the player, then the session,
 * then detaches the notification.
 */
package com.quaranix.messenger.android.feature.home.news

import androidx.media3.session.MediaController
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
import javax.inject.Inject
import androidx.media3.common.util.Assertions
import app.prefs.SharedPrefsStorage
import androidx.media3.common.AudioAttributes
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.ui.PlayerNotificationManager
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer

class MediaPlaybackService : MediaPlaybackServiceBase() {

    /**
     * These lateinit fields are set only in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediaSession: MediaSession
    lateinit var player: ExoPlayer
    lateinit var notificationManager: PlayerNotificationManager
    @JvmField
    var mediaPlaybackServiceListener: NewsPlaceholder? = null

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var mixpanelManager: AnalyticsTracker

    var currentUri: String? = null
    /**
     * Holds one command per MediaCommandButton entry, in enum order.
     */
    val customLayout = MediaCommandButton.entries.map { it.command }
    /**
     * The binder and the session callback are created with the service and keep a reference to it.
     */
    val binder = PlaybackBinder(this)
    val sessionCallback = MediaPlaybackCallback(this)
    object Notifications {
        const val CHANNEL_ID = "media.NOW_PLAYING"
        const val NOTIFICATION_ID = 45881
    }

    /**
     * Every controller gets the same session. This relies on onCreate having run first.
     */
    override fun onGetSession(controllerInfo: ControllerInfo): MediaSession = mediaSession

    override fun onBind(intent: Intent?): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        // IMPORTANCE_LOW, together with no sound, lights or vibration, keeps the playback
        // notification silent. Creating a channel whose id already exists does not add a second
        // channel.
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

        // player builder: 10 s seek back and forward increments
        val playerBuilder = ExoPlayer.Builder(this)
        // These increments are used by the player's seek back and seek forward commands, for
        // example from the notification's rewind and fast-forward buttons.
        playerBuilder.setSeekBackIncrementMs(10_000L)
        playerBuilder.setSeekForwardIncrementMs(10_000L)

        val audioAttributes = AudioAttributes.Builder().setContentType(2).setUsage(1).setAllowedCapturePolicy(1).setSpatializationBehavior(0).build()

        player = playerBuilder.build()
            .also {
                // Passing true lets the player handle audio focus itself.
                it.setAudioAttributes(audioAttributes, true)
            }

        // Fails fast in onCreate if this player cannot be advertised through a session.
        Assertions.checkArgument(player.canAdvertiseSession())
        // Tapping the session opens the app's launch activity. FLAG_UPDATE_CURRENT refreshes an
        // existing PendingIntent with request code 0, and FLAG_IMMUTABLE is required on API 31 and
        // above.
        val sessionActivity = packageManager.getLaunchIntentForPackage(packageName).run {
            PendingIntent.getActivity(
                this@MediaPlaybackService,
                0,
                this,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        if (Util.SDK_INT >= 31) {
            Assertions.checkArgument(sessionActivity.isActivity)
        }

        // CacheBitmapLoader reuses the last loaded bitmap, so the same artwork is not reloaded
        // through the data source.
        mediaSession = MediaSession.Builder(this, player)
            .setId("")
            .setSessionActivity(sessionActivity)
            .setCallback(sessionCallback)
            .setExtras(Bundle.EMPTY)
            .setSessionExtras(Bundle.EMPTY)
            .setBitmapLoader(androidx.media3.session.CacheBitmapLoader(androidx.media3.datasource.DataSourceBitmapLoader(this)))
            .build()
        // The controller connects in the background. NotificationDataProvider receives the future
        // while it may still be pending.
        val controllerFuture = MediaController.Builder(this, mediaSession.token).buildAsync()
        notificationManager = PlayerNotificationManager.Builder(application, Notifications.NOTIFICATION_ID, Notifications.CHANNEL_ID)
            .setMediaDescriptionAdapter(NotificationDataProvider(controllerFuture))
            .setSmallIconResourceId(R.drawable.baseline_ca)
            .setPlayActionIconResourceId(R.drawable.exo_notification_play)
            .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
            .setStopActionIconResourceId(R.drawable.exo_notification_stop)
            .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
            .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
            .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
            .setNextActionIconResourceId(R.drawable.exo_notification_next)
            .build().apply {
            // Attaching the player after build makes the notification follow the player's state.
            setPlayer(player)
        }


        with(player) {
            // The listeners are added last, so every lateinit field is set before they receive
            // events.
            addListener(MediaPlaybackListener(this@MediaPlaybackService))
            addListener(PlaybackErrorListener(this@MediaPlaybackService))
            addListener(PlaybackStateListener(this@MediaPlaybackService))
        }
    }

    override fun onDestroy() {
        // This is the same player as player. It is released before the session, and a failing
        // session release is then caught.
        mediaSession.player.release()
        try {
            mediaSession.release()
        } catch (e: Exception) {
            // a failed session release does not stop the shutdown
        }
        // Detaching the player removes the playback notification before the foreground state is
        // dropped.
        notificationManager.setPlayer(null)
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
        super.onDestroy()
    }

    override fun onTaskRemoved(intent: Intent?) {
        // When the app's task is removed, playback is paused if it is playing, the notification is
        // removed and the service stops.
        if (player.playWhenReady) player.pause()
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
