package app.di

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.prefs.SharedPrefsStorage
import app.sync.WebSocketBinder
import com.quaranix.messenger.android.io.network.WebSocketService

/**
 * Binds the WebSocketService while a user is signed in and the app is in use: binding connects
 * the STOMP client, unbinding disconnects it. [service] is the bound instance, or null.
 */
class WebSocketServiceStarter(
    private val context: Context,
    private val sharedPrefsStorage: SharedPrefsStorage
) {
    @Volatile
    var service: WebSocketService? = null
        private set

    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as? WebSocketBinder)?.service
            // Topics asked for before the service was bound are subscribed now.
            service?.let { it.subscriptionManager.subscribe(it.client) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /** Binds the service when a user is signed in and it is not bound yet. */
    @Synchronized
    fun start() {
        if (bound || !sharedPrefsStorage.isLoggedIn()) return
        val intent = Intent(context, WebSocketService::class.java)
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /** Unbinds the service, which disconnects the client. */
    @Synchronized
    fun stop() {
        if (!bound) return
        bound = false
        service = null
        context.unbindService(connection)
    }

    /** Called when the app returns to the foreground: (re)starts the connection. */
    fun onStateChanged() = start()

    /** Called a while after the app went to the background: drops the connection. */
    fun onCleanup() = stop()
}
