package app.blog

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem as j0_2
import androidx.media3.session.MediaSession.Callback as n1_2
import androidx.media3.session.MediaSession.ConnectionResult as o1_2
import androidx.media3.session.MediaSession.ControllerInfo as q1_2
import androidx.media3.session.MediaSession as s1_2
import androidx.media3.session.SessionCommand as y3_2
import androidx.media3.session.SessionResult as c4_2
import com.google.common.util.concurrent.Futures as ImageInit
import com.google.common.util.concurrent.ListenableFuture
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService

class MediaPlaybackCallback(private val mediaPlaybackService: MediaPlaybackService) : n1_2 {
    /**
     * Each item is rebuilt with its media id as the uri; an item without a media id gets a null
     * uri.
     */
    override fun onAddMediaItems(mediaSession: s1_2, controller: q1_2, mediaItems: MutableList<j0_2>): ListenableFuture<MutableList<j0_2>> {
        // Rebuilds every item with its media id as the playback uri
        val resolvedMediaItems = (mediaItems as List<j0_2>).map {
            val builder = it.buildUpon()
            val mediaId = it.mediaId
            builder.setUri(if (mediaId == null) null else Uri.parse(mediaId))
            builder.build()
        }
        return ImageInit.immediateFuture(resolvedMediaItems.toMutableList())
    }

    override fun onConnect(session: s1_2, controller: q1_2): o1_2 {
        // Starts from the default connection result and adds the command of every custom layout
        // button that has one.
        val connectionResult = super.onConnect(session, controller)
        val itemSessionCommands = connectionResult.availableSessionCommands.buildUpon()
        mediaPlaybackService.customLayout.forEach { commandButton ->
            commandButton.sessionCommand?.let { sessionCommand -> itemSessionCommands.add(sessionCommand) }
        }
        // Only the session commands change; the second value of the default result is passed
        // through.
        return o1_2.accept(itemSessionCommands.build(), connectionResult.availablePlayerCommands)
    }

    override fun onPostConnect(session: s1_2, controller: q1_2) {
        // With an empty layout nothing is published, so controllers keep whatever layout they had.
        if (mediaPlaybackService.customLayout.isNotEmpty()) {
            val mediaSession = mediaPlaybackService.mediaSession
            val layout = mediaPlaybackService.customLayout
            // Publishes the custom layout to the session and its connected controllers
            mediaSession.setCustomLayout(layout)
        }
    }

    override fun onCustomCommand(session: s1_2, controller: q1_2, customCommand: y3_2, args: Bundle): ListenableFuture<c4_2> {
        // Two separate ifs: a command matching neither value is ignored but still answered with a
        // result code of 0.
        if (customCommand.customAction == PlaybackCommand.REWIND.value) {
            session.player.seekBack()
        }
        if (customCommand.customAction == PlaybackCommand.FORWARD.value) {
            session.player.seekForward()
        }
        return ImageInit.immediateFuture(c4_2(c4_2.RESULT_SUCCESS))
    }
}
