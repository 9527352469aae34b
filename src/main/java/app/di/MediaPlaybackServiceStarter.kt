package app.di

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.blog.PlaybackBinder
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps the app attached to the article audio player (the MediaPlaybackService). The article
 * screen starts the service when the user listens ([start]); while the app is in use this binds
 * to it without creating it, so [binder] is the running service's binder, or null when no
 * playback service runs.
 */
class MediaPlaybackServiceStarter(private val context: Context) {

    private val connected = MutableStateFlow<IBinder?>(null)

    val binder: IBinder?
        get() = connected.value

    /** The running playback service, or null when none runs. */
    val service: MediaPlaybackService?
        get() = (binder as? PlaybackBinder)?.service

    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            connected.value = service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            connected.value = null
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

    /**
     * Starts the playback service (it keeps running while it plays) and attaches to it; returns
     * the service once connected, or null when it did not connect within [timeoutMs].
     */
    suspend fun start(timeoutMs: Long = 10_000L): MediaPlaybackService? {
        service?.let { return it }
        val intent = Intent().setClassName(context, SERVICE_CLASS)
        context.startService(intent)
        synchronized(this) {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE) || bound
        }
        return withTimeoutOrNull(timeoutMs) { (connected.first { it is PlaybackBinder } as PlaybackBinder).service }
    }

    /**
     * Stops the playback service. The binding is let go first: while a binding that created the
     * service is held, a stop request alone leaves the service running.
     */
    @Synchronized
    fun stop() {
        if (bound) context.unbindService(connection)
        bound = false
        connected.value = null
        context.stopService(Intent().setClassName(context, SERVICE_CLASS))
    }

    companion object {
        /** The playback service, which [stop] stops when the article closes. */
        const val SERVICE_CLASS = "com.quaranix.messenger.android.feature.home.news.MediaPlaybackService"
    }
}
