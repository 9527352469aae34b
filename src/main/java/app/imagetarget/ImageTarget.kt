package app.imagetarget

import android.graphics.drawable.Drawable
import app.imageloading.CrossFadeTransitionFactory
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that receives a loaded image as a drawable.
 */
typealias ImageTarget = Target<Drawable>

/**
 * A target that only ever shows a placeholder; images put into it appear without a fade.
 */
interface PlaceholderTarget : ImageTarget

/**
 * Passes everything on to [target], except that a loaded image fades in over [durationMillis].
 */
class FadeTarget(private val durationMillis: Float, private val target: ImageTarget) : ImageTarget by target {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        target.onResourceReady(resource, CrossFadeTransitionFactory(durationMillis))
    }
}
