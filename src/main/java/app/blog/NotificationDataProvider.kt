/*
 * Supplies the player notification's title, tap intent and icon from a media controller held as a
 * future. The title and intent calls wait on that future with get(), so they block until the
 * controller is available.
 */
package app.blog

import android.app.PendingIntent
import android.graphics.Bitmap
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerNotificationManager
import com.google.common.util.concurrent.ListenableFuture

class NotificationDataProvider(private val controller: ListenableFuture<MediaController>) : PlayerNotificationManager.MediaDescriptionAdapter {
    override fun getCurrentContentTitle(player: Player): CharSequence {
        // Falls back to an empty title when the metadata has none.
        return controller.get().mediaMetadata.title ?: ""
    }

    override fun getCurrentContentText(player: Player): CharSequence {
        return ""
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        // A controller that is not connected gives no tap intent.
        return controller.get().let { mediaController ->
            if (mediaController.isConnected) mediaController.sessionActivity else null
        }
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // No large icon is shown, and the callback is never used.
        return null
    }
}
