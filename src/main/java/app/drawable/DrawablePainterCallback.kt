package app.drawable

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

/**
 * The drawable's callback while [painter] is remembered: an invalidation bumps the painter's
 * tick so that Compose redraws it and takes the drawable's (possibly changed) intrinsic size, and
 * animation frames are scheduled on the main thread.
 */
internal class DrawablePainterCallback(private val painter: DrawablePainter) : Drawable.Callback {

    private val handler by lazy(LazyThreadSafetyMode.NONE) { MainHandlerProvider() }

    override fun invalidateDrawable(d: Drawable) {
        painter.drawInvalidateTick++
        painter.drawableIntrinsicSize = if (d.intrinsicWidth >= 0 && d.intrinsicHeight >= 0) {
            Size(d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        handler.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        handler.removeCallbacks(what)
    }
}
