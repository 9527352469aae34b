/*
 * Adapts an Android Drawable to a Compose Painter whose lifetime follows Compose remembering.
 * onRemembered attaches the callback, shows the drawable and starts it if it is Animatable;
 * onForgotten and onAbandoned stop it, hide it and detach the callback. Alpha, color filter and
 * layout direction are pushed straight onto the drawable. Two snapshot-state fields link the
 * drawable to Compose: onDraw reads the tick and intrinsicSize reads the stored size, so writing
 * either one invalidates drawing or layout.
 */
package app.drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter as ComposeColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [android.graphics.drawable.Drawable].
 */
public class DrawablePainter(public val drawable: Drawable) : Painter(), RememberObserver {
    /**
     * Snapshot state that onDraw reads only to subscribe to it, so any write to this value makes
     * the painter redraw.
     */
    internal var drawInvalidateTick by mutableStateOf(0)
    /**
     * A negative intrinsic width or height means the drawable has no natural size, so the painter
     * reports Size.Unspecified and layout must size it.
     */
    internal var drawableIntrinsicSize by mutableStateOf(
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(width = drawable.intrinsicWidth.toFloat(), height = drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        },
    )

    /**
     * Lazy, so the callback that holds this painter is created only when the painter is first
     * remembered.
     */
    private val callback by lazy {
        DrawablePainterCallback(this)
    }

    init {
        // Update our intrinsic size on our drawable, if we have size.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
            )
        }
    }

    /**
     * Abandoned means the painter was never remembered, so the full teardown runs anyway.
     */
    override fun onAbandoned() {
        // If we've been abandoned, ensure we've been 'hidden'
        onForgotten()
    }

    /**
     * Stops the animation, hides the drawable, then detaches the callback, so later invalidations
     * from the drawable reach nothing.
     */
    override fun onForgotten() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        // Hide the drawable
        drawable.setVisible(false, false)
        // Remove our callback so that we don't trigger any invalidations
        drawable.callback = null
    }

    override fun onRemembered() {
        // The callback is attached before the drawable becomes visible, so invalidations raised
        // while it is shown can reach it.
        drawable.callback = callback

        // Show the drawable, restarting if it's an animation
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps alpha from 0..1 to 0..255, for example 0.5 * 255 = 127.5, which rounds to 128;
        // out-of-range input is clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ComposeColorFilter?): Boolean {
        // A null filter clears any filter already set on the drawable.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own answer to whether the direction change affected it.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
            },
        )
    }

    /**
     * Backed by snapshot state, so a changed size causes relayout.
     */
    override val intrinsicSize: Size get() = drawableIntrinsicSize

    /**
     * The bounds are reset on every draw to the rounded draw size, for example 100.6 x 40.4 gives
     * bounds 0, 0, 101, 40.
     */
    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            // Always read the invalidation tick for correct invalidation
            drawInvalidateTick

            // Update our drawable to match our requested size
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

            // Save and restore wrap the draw in try/finally, so canvas changes made by the
            // drawable do not leak, even if drawing throws.
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }
}
