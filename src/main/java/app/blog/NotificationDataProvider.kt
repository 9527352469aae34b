package app.blog

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * Supplies notification text from the media controller; the second text is always empty and no
 * large icon is ever given.
 */
class NotificationDataProvider(private val controller: r8.d0_2) : t8.f_2 {
    override fun a(player: r6.x0_2): CharSequence {
        return controller.get().P0().a.toString()
    }

    override fun b(player: r6.x0_2): CharSequence {
        return ""
    }

    override fun c(player: r6.x0_2): PendingIntent? {
        // The content intent is returned only when the controller's check passes, otherwise null.
        return controller.get().let { mediaController ->
            if (mediaController.c.m()) mediaController.c.o else null
        }
    }

    override fun d(
        player: r6.x0_2,
        callback: n0.m_2
    ): Bitmap? {
        return null
    }
}
