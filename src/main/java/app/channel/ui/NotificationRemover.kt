package app.channel.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Takes the app's message notifications off the screen once the user opens a chat. */
class NotificationRemover(private val context: Context) {

    fun remove() {
        NotificationManagerCompat.from(context).cancelAll()
    }
}
