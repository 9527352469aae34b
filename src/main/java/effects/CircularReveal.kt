package effects

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewAnimationUtils
import androidx.annotation.ColorRes
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import kotlin.math.hypot

/**
 * Tints this view's background from [fromColor] to [toColor] in a circle growing out of its
 * centre, then calls [onEnd]; a view that is not laid out yet takes the new colour at once.
 */
fun View.circularReveal(@ColorRes fromColor: Int, @ColorRes toColor: Int, onEnd: () -> Unit) {
    val to = ContextCompat.getColor(context, toColor)
    if (!isAttachedToWindow || width == 0 || height == 0) {
        backgroundTintList = ColorStateList.valueOf(to)
        onEnd()
        return
    }
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, fromColor))
    val radius = hypot(width.toDouble(), height.toDouble()).toFloat()
    val reveal = ViewAnimationUtils.createCircularReveal(this, width / 2, height / 2, 0f, radius)
    backgroundTintList = ColorStateList.valueOf(to)
    reveal.duration = REVEAL_DURATION_MS
    reveal.doOnEnd { onEnd() }
    reveal.start()
}

private const val REVEAL_DURATION_MS = 250L
