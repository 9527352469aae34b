/*
 * Composites two drawables as one for an image transition. The caller sets both drawables, the
 * duration and the start time, then turns on isAnimating. Each draw then works out the progress
 * from the elapsed uptime, sets both alphas and invalidates itself until the progress reaches 1.
 * Bounds and color filter are passed on to both children, and the Callback methods relay
 * invalidation and scheduling to this drawable's own host.
 */
package app.imageloading

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * Draws [startDrawable] fading out and [endDrawable] fading in over [durationMillis], from
 * [startTime] (uptime milliseconds) while [isAnimating]. Without [isCrossFadeEnabled] the start
 * stays opaque under the end as it fades in. Once the time is up only the end is drawn.
 */
class CrossFadeDrawable : Drawable(), Drawable.Callback {

    var startDrawable: Drawable? = null
    var endDrawable: Drawable? = null
    var isCrossFadeEnabled = true
    var durationMillis = 300f
    var isAnimating = false
    var startTime = 0L

    /**
     * The alpha set on the whole drawable; both children's alphas are scaled by it.
     */
    private var drawableAlpha = 255

    override fun draw(canvas: Canvas) {
        val start = startDrawable
        val end = endDrawable
        // Outside an animation only the end is drawn, at the full drawable alpha; the start is not
        // drawn at all.
        if (!isAnimating) {
            end?.let { it.alpha = drawableAlpha; it.draw(canvas) }
            return
        }
        val elapsed = SystemClock.uptimeMillis() - startTime
        // For example, 150 ms elapsed of 300 gives 0.5. A zero or negative duration skips the
        // division and jumps straight to 1.
        val progress = if (durationMillis <= 0f) 1f else (elapsed / durationMillis).coerceIn(0f, 1f)
        if (progress < 1f && start != null) {
            // With cross-fade on, a progress of 0.5 and an alpha of 255 give 127 (127.5
            // truncated). With cross-fade off, the start stays at 255.
            start.alpha = if (isCrossFadeEnabled) ((1f - progress) * drawableAlpha).toInt() else drawableAlpha
            start.draw(canvas)
        }
        end?.let {
            it.alpha = (progress * drawableAlpha).toInt()
            it.draw(canvas)
        }
        // Reaching the end turns animation off, so later draws take the early branch. Until then,
        // invalidateSelf asks for the next frame.
        if (progress >= 1f) {
            isAnimating = false
        } else {
            invalidateSelf()
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        startDrawable?.bounds = bounds
        endDrawable?.bounds = bounds
    }

    /**
     * -1 is Drawable's value for no intrinsic size, and maxOf returns it only when neither child
     * reports a size.
     */
    override fun getIntrinsicWidth(): Int =
        maxOf(startDrawable?.intrinsicWidth ?: -1, endDrawable?.intrinsicWidth ?: -1)

    override fun getIntrinsicHeight(): Int =
        maxOf(startDrawable?.intrinsicHeight ?: -1, endDrawable?.intrinsicHeight ?: -1)

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        startDrawable?.colorFilter = colorFilter
        endDrawable?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
