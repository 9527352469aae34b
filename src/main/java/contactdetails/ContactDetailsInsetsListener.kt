package contactdetails

import android.view.View
import android.view.WindowInsets

/**
 * Keeps a part of the contact details screen clear of the system bars, by [kind]: 0 the edit
 * inputs and 2 the upload view get the bottom inset as bottom padding (navigation bar or
 * keyboard), 1 the header gets the top inset as top padding (status bar). The insets are passed
 * on unchanged.
 */
class ContactDetailsInsetsListener(private val kind: Int) : View.OnApplyWindowInsetsListener {

    @Suppress("DEPRECATION")
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (kind) {
            1 -> view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
            else -> view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.systemWindowInsetBottom)
        }
        return insets
    }
}
