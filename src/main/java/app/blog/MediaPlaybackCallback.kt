/*
 * Handles media session callbacks for the playback service. Items that controllers add get their
 * media id parsed as the playback uri. On connect, the session command of each button in the
 * service's custom layout is added to the default commands so that controllers can send them.
 * After connect, the layout is published if it has any buttons. The custom rewind and forward
 * commands seek the session's player back or forward.
 */
package app.blog

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

class MediaPlaybackCallback(private val mediaPlaybackService: MediaPlaybackService) : MediaSession.Callback {
    override fun onAddMediaItems(mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>): ListenableFuture<MutableList<MediaItem>> {
        // Rebuilds every item with its media id as the playback uri
        val resolvedMediaItems = (mediaItems as List<MediaItem>).map {
            val builder = it.buildUpon()
            val mediaId = it.mediaId
            builder.setUri(if (mediaId == null) null else Uri.parse(mediaId))
            builder.build()
        }
        // The items need no further loading, so the future is returned already completed.
        return Futures.immediateFuture(resolvedMediaItems.toMutableList())
    }

    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
        // Starting from the default result means the layout commands extend the accepted commands
        // rather than replace them.
        val connectionResult = super.onConnect(session, controller)
        val itemSessionCommands = connectionResult.availableSessionCommands.buildUpon()
        mediaPlaybackService.customLayout.forEach { commandButton ->
            commandButton.sessionCommand?.let { sessionCommand -> itemSessionCommands.add(sessionCommand) }
        }
        // Player commands are passed through unchanged from the default result.
        return MediaSession.ConnectionResult.accept(itemSessionCommands.build(), connectionResult.availablePlayerCommands)
    }

    override fun onPostConnect(session: MediaSession, controller: MediaSession.ControllerInfo) {
        if (mediaPlaybackService.customLayout.isNotEmpty()) {
            val mediaSession = mediaPlaybackService.mediaSession
            val layout = mediaPlaybackService.customLayout
            // Publishes the custom layout to the session and its connected controllers
            mediaSession.setCustomLayout(layout)
        }
    }

    override fun onCustomCommand(session: MediaSession, controller: MediaSession.ControllerInfo, customCommand: SessionCommand, args: Bundle): ListenableFuture<SessionResult> {
        // The two checks are independent, and any other custom action does nothing but still
        // returns success.
        if (customCommand.customAction == PlaybackCommand.REWIND.value) {
            session.player.seekBack()
        }
        if (customCommand.customAction == PlaybackCommand.FORWARD.value) {
            session.player.seekForward()
        }
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }
}
