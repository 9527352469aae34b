package app.views.bind

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import java.lang.ref.WeakReference

/**
 * Ties a screen ([owner], held weakly so the link never keeps it alive) to its [activity]: shows a
 * blocking progress indicator while the screen waits for work it started.
 */
class ActivityLink(private val activity: Activity, private val owner: WeakReference<*>) {

    private var progress: Dialog? = null

    /** Shows the progress indicator; the user cannot dismiss it. Showing it again does nothing. */
    fun showProgress() {
        if (progress?.isShowing == true || owner.get() == null || activity.isFinishing) return
        progress = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    /** Hides the progress indicator, if it shows. */
    fun hideProgress() {
        progress?.takeIf { it.isShowing }?.dismiss()
        progress = null
    }
}
