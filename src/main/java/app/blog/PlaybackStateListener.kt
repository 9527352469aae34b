/*
 * Maps Media3 player states for the playback service. Idle and buffering are only logged, ready
 * gives the player to the notification manager, ended rewinds and stops the current item, and any
 * other value detaches the notification.
 */
package app.blog

import androidx.media3.common.Player.Listener as PlaybackListener
import app.logging.Logger
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

// Logs idle and buffering, binds the notification to the player in state 3, rewinds and stops the player in state 4
class PlaybackStateListener(private val service: MediaPlaybackService) : PlaybackListener {

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            1 -> {
                Logger.debug("Audio player is idle")
            }
            2 -> {
                Logger.debug("Audio is buffering")
            }
            3 -> {
                service.notificationManager.setPlayer(service.player)
            }
            4 -> {
                // Nothing happens when no item is loaded; seeking to 0 before stopping makes a
                // later play begin at the start.
                if (service.player.currentMediaItem != null) {
                    service.player.seekTo(0L)
                    service.player.stop()
                }
            }
            else -> {
                service.notificationManager.setPlayer(null)
            }
        }
    }

}
