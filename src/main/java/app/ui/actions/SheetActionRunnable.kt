/*
 * Runs one of two actions on the owner fragment's binding, read at the moment run executes. Kind 1
 * shows the progress container. Kind 0 and every other kind call K with STATE_COLLAPSED on the
 * bottom sheet's BottomSheetBehavior.
 */
package app.ui.actions

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.views.bind.MimeTypeUtils

class SheetActionRunnable(
    val owner: WikiArticleFragment,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                BottomSheetBehavior.from(owner.requireBinding().bottomSheet).K(BottomSheetBehavior.STATE_COLLAPSED)
            }
            1 -> {
                val layout: FrameLayout = owner.requireBinding().progressContainer
                MimeTypeUtils.setVisible(layout, true)
            }
            else -> {
                BottomSheetBehavior.from(owner.requireBinding().bottomSheet).K(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }
}
