/*
 * Supplies the Glide transition that cross-fades from what an ImageView already shows to a newly
 * loaded drawable. The class is both the factory and the transition. build skips animation for
 * memory-cache hits and otherwise creates a fresh instance with the same duration. That instance's
 * transition method then installs a CrossFadeDrawable on the view.
 */
package app.imageloading

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.widget.ImageView
import app.imagetarget.FadeTarget
import app.imagetarget.ImageTarget
import app.imagetarget.PlaceholderTarget
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

class CrossFadeTransitionFactory @JvmOverloads constructor(
        private val durationMillis: Float = 400f
) : TransitionFactory<Drawable>, Transition<Drawable> {

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        // Memory-cache hits appear at once with no fade. Any other data source, including the disk
        // cache, gets a cross-fade.
        return if (dataSource == DataSource.MEMORY_CACHE) NoTransition.get() else CrossFadeTransitionFactory(durationMillis)
    }

    override fun transition(current: Drawable, adapter: Transition.ViewAdapter): Boolean {
        val currentDrawable = current
        val imageView = adapter.view as ImageView
        // A view with no drawable fades in from transparent.
        val previous = imageView.drawable ?: ColorDrawable(Color.TRANSPARENT)
        val transitionDrawable = CrossFadeDrawable().apply {
            this.durationMillis = 300f
        }

        transitionDrawable.startDrawable = previous
        transitionDrawable.endDrawable = currentDrawable

        // Both drawables report their invalidations to the wrapper, so their redraws reach the
        // view while it animates.
        previous.callback = transitionDrawable
        currentDrawable.callback = transitionDrawable

        transitionDrawable.isCrossFadeEnabled = true
        transitionDrawable.durationMillis = durationMillis
        transitionDrawable.isAnimating = true
        transitionDrawable.startTime = SystemClock.uptimeMillis()
        transitionDrawable.invalidateSelf()

        imageView.setImageDrawable(transitionDrawable)

        // Returning true tells Glide the view already holds the drawable, so Glide does not set
        // the resource itself.
        return true
    }

    fun wrapTarget(target: ImageTarget): ImageTarget {
        // Placeholder targets are returned as they are; every other target is wrapped so it fades
        // over this duration.
        return if (target is PlaceholderTarget) target else FadeTarget(durationMillis, target)
    }
}
