package app.di

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Keeps the app attached to the article audio player (the MediaPlaybackService) while the app is
 * in use. The service is started by the article screen when playback begins; this binds to it
 * without creating it, so [binder] is the running service's binder, or null when no playback
 * service runs.
 */
class MediaPlaybackServiceStarter(private val context: Context) {

    @Volatile
    var binder: IBinder? = null
        private set

    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            binder = service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }
    }

    /**
     * Called when the app returns to the foreground: attaches to the playback service, which
     * connects as soon as it runs.
     */
    @Synchronized
    fun onStateChanged() {
        if (bound) return
        val intent = Intent().setClassName(context, SERVICE_CLASS)
        bound = context.bindService(intent, connection, 0)
    }

    companion object {
        /** The playback service, named here so that binding to it needs no reference to its class. */
        const val SERVICE_CLASS = "com.quaranix.messenger.android.feature.home.news.MediaPlaybackService"
    }
}
