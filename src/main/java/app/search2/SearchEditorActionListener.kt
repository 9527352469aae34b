/*
 * Handles editor actions from the toolbar's search field. A matching action with a registered
 * searchAction passes the TextView to it, and an IME search action hides the keyboard. Both of
 * these report the event as consumed, while any other action returns false so default handling
 * continues.
 */
package app.search2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.views.bind.hideKeyboard
import com.quaranix.messenger.android.ui.custom.search.ToolbarWithSearch

class SearchEditorActionListener(val toolbar: ToolbarWithSearch) :
    TextView.OnEditorActionListener {

    val imeActionSearch = EditorInfo.IME_FLAG_NO_EXTRACT_UI
    val searchAction: ((TextView) -> Unit)? = null

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == imeActionSearch) {
            val action = searchAction
            if (action != null) {
                action.invoke(textView!!)
                return true
            }
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            toolbar.binding.searchEditTextSearch.hideKeyboard()
            return true
        }
        return false
    }
}
