/*
 * Logs audio playback errors and calls setReaderSettings(false, false) on the service's listener.
 * A null listener is skipped, and a listener of any other type makes the cast throw.
 */
package app.blog

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player.Listener as PlaybackListener
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService
import app.logging.Logger

class PlaybackErrorListener(private val service: MediaPlaybackService) : PlaybackListener {
    override fun onPlayerError(error: PlaybackException) {
        Logger.log("Error Playing Audio:  " + error.cause)
        (service.mediaPlaybackServiceListener as BlogArticleDetailsViewModel?)?.setReaderSettings(
            false,
            false
        )
    }
}
