package app.blog

import android.net.Uri
import android.os.Bundle
import app.settings.ui.ImageInit
import com.quaranix.messenger.android.feature.home.news.MediaPlaybackService
import fk.o0_2
import jk.t_2
import jk.v_2
import ka.f_2
import app.helpers.j0_2
import callbacks.c4_2
import callbacks.n1_2
import callbacks.o1_2
import callbacks.q1_2
import callbacks.s1_2
import callbacks.w1_2
import callbacks.y3_2
import callbacks.z3_2
import vl.c_2

class MediaPlaybackCallback(private val mediaPlaybackService: MediaPlaybackService) : n1_2 {
    /**
     * Each item is rebuilt with its media id as the uri; an item without a media id gets a null
     * uri.
     */
    override fun c(mediaSession: s1_2, controller: q1_2, mediaItems: MutableList<Any?>): v_2 {
        // Rebuilds every item with its media id as the playback uri
        val resolvedMediaItems = (mediaItems as List<j0_2>).map {
            val builder = it.a()
            val mediaId = it.a
            builder.b = if (mediaId == null) null else Uri.parse(mediaId)
            builder.a()
        }
        return ImageInit.N(resolvedMediaItems.toMutableList())
    }

    override fun b(session: s1_2, controller: q1_2): o1_2 {
        // Starts from the default connection result and adds the command of every custom layout
        // button that has one.
        val connectionResult = super.b(session, controller)
        val itemSessionCommands = c_2(connectionResult.a)
        mediaPlaybackService.customLayout.forEach { commandButton ->
            commandButton.a?.let { sessionCommand -> itemSessionCommands.a.add(sessionCommand) }
        }
        // Only the session commands change; the second value of the default result is passed
        // through.
        return o1_2(z3_2(itemSessionCommands.a), connectionResult.b, null, null, null)
    }

    override fun a(session: s1_2, controller: q1_2) {
        // With an empty layout nothing is published, so controllers keep whatever layout they had.
        if (mediaPlaybackService.customLayout.isNotEmpty()) {
            val mediaSession = mediaPlaybackService.mediaSession
            val layout = mediaPlaybackService.customLayout
            // Publishes the custom layout to the session and its connected controllers
            f_2.v(layout, "layout must not be null")
            // The layout is copied once and the same copy is stored in both fields and sent to
            // controllers, so they agree.
            val immutableLayout = o0_2.u(layout)
            val sessionImpl = mediaSession.a
            sessionImpl.A = immutableLayout
            sessionImpl.s.e = immutableLayout
            sessionImpl.c(w1_2(immutableLayout))
        }
    }

    override fun d(session: s1_2, controller: q1_2, customCommand: y3_2, args: Bundle): t_2 {
        // Two separate ifs: a command matching neither value is ignored but still answered with a
        // result code of 0.
        if (customCommand.b == PlaybackCommand.REWIND.value) {
            session.c().O0()
        }
        if (customCommand.b == PlaybackCommand.FORWARD.value) {
            session.c().N0()
        }
        return ImageInit.N(c4_2(0))
    }
}
