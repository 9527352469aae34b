/*
 * Bottom sheet callback whose response to state changes depends on type and on the real class of
 * context. Type 0 expects a WikiArticleFragment and closes the comment keyboard when dragging
 * starts; type 1 cancels a BottomSheetDialog once the sheet is hidden; any other type dismisses a
 * BottomSheetDialogFragment once hidden. A context of the wrong class for its type throws
 * ClassCastException.
 */
package app.ui.actions

import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.AppUtils
import app.views.bind.MimeTypeUtils

class SheetStateCallback(private val context: Any, private val type: Int) :
  BottomSheetBehavior.BottomSheetCallback() {
  override fun onSlide(bottomSheet: View, slideOffset: Float) {}

  override fun onStateChanged(bottomSheet: View, newState: Int) {
    when (type) {
      0 -> {
        // Hide the comment keyboard as soon as the user starts dragging the sheet
        if (newState == BottomSheetBehavior.STATE_DRAGGING) (context as WikiArticleFragment).run {
          if (AppUtils.isKeyboardVisible(
              activity
            )
          ) {
            // Expects the comments fragment in the parent fragment manager under
            // R.id.commentsFragment; if none is found the cast throws.
            val f =
              parentFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
            MimeTypeUtils.hideKeyboard(f.binding.inputBox)
            // The layout change listener is removed 200 ms later rather than at once.
            f.binding.inputBox.postDelayed({
              requireView().removeOnLayoutChangeListener(layoutChangeListener)
            }, 200)
          }
        }
      }
      // cancel() also runs the dialog's cancel listener, which dismiss() does not.
      1 -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        (context as BottomSheetDialog).cancel()
      }
      else -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        (context as BottomSheetDialogFragment).dismiss()
      }
    }
  }
}
