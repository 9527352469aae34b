/*
 * Animator callbacks that finish an animation either by passing value to a BaseSnackbar's
 * dispatchDismiss or by setting a View's visibility. For kind 1 they also fade the snackbar's
 * message and action out while the animation starts. The kind fixed at construction decides which
 * cast each callback makes.
 */
package app.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.google.android.material.snackbar.SnackbarContentLayout

// kind 0 and 1 act on a BaseSnackbar, any other kind sets the visibility of a plain View
class SnackbarAnimatorListener constructor(val target: Any, val value: Int, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> (target as BaseSnackbar).dispatchDismiss(value)
            1 -> (target as BaseSnackbar).dispatchDismiss(value)
            else -> {
                (target as View).visibility = value
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            1 -> {
                // Kind 1 requires target to be a BaseSnackbar whose contentLayout is a
                // SnackbarContentLayout; any other type fails the cast with ClassCastException.
                val snackbar = (target as BaseSnackbar)
                val contentLayout = (snackbar.contentLayout as SnackbarContentLayout)
                contentLayout.messageView.setAlpha(1.0f)
                contentLayout.messageView.animate().alpha(0.0f).setDuration(snackbar.duration).setInterpolator(contentLayout.contentInterpolator).setStartDelay(0).start()
                // The action view fades only when it is shown, so a hidden action is left as it
                // is. Both fades use the snackbar's duration and the content interpolator, so they
                // run together.
                if (contentLayout.actionView.visibility == View.VISIBLE) {
                    contentLayout.actionView.setAlpha(1.0f)
                    contentLayout.actionView.animate().alpha(0.0f).setDuration(snackbar.duration).setInterpolator(contentLayout.contentInterpolator).setStartDelay(0).start()
                }
            }
            else -> {
                super.onAnimationStart(animator)
            }
        }
    }
}
