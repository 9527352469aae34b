/*
 * Reacts to animation ends and starts according to a kind fixed at construction. Kind 0 finishes
 * hiding a ToolbarWithSearch's search field, kind 1 prepares it as the show animation begins, and
 * kind 2 runs a stored block when the animation ends. The caller must pass the target type that
 * the kind casts to.
 */
package app.search2

import android.view.View
import android.animation.AnimatorListenerAdapter
import app.views.bind.hideKeyboard
import app.views.bind.showKeyboard
import com.quaranix.messenger.android.ui.custom.search.ToolbarWithSearch

class SearchAnimatorListener(
    private val target: Any,
    private val kind: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: android.animation.Animator) {
        when (kind) {
            0 -> {
                val toolbarWithSearch = target as ToolbarWithSearch
                // State, cleared text and hidden layout are all set before the hide callback runs,
                // so the callback sees the final state.
                toolbarWithSearch.searchState = false
                toolbarWithSearch.binding.searchEditTextSearch.text = null
                toolbarWithSearch.binding.searchLayout.visibility = View.GONE
                toolbarWithSearch.binding.searchEditTextSearch.hideKeyboard()
                toolbarWithSearch.searchViewHide?.invoke(toolbarWithSearch)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as () -> Unit
                block.invoke()
            }
        }
    }

    override fun onAnimationStart(animator: android.animation.Animator) {
        when (kind) {
            // This runs at the start, so focus and keyboard appear while the field animates in.
            1 -> {
                val toolbarWithSearch = target as ToolbarWithSearch
                toolbarWithSearch.searchState = true
                toolbarWithSearch.binding.searchEditTextSearch.requestFocus()
                toolbarWithSearch.searchViewShown?.invoke(toolbarWithSearch)
                toolbarWithSearch.binding.searchEditTextSearch.showKeyboard()
                toolbarWithSearch.binding.searchEditTextSearch.imeOptions = toolbarWithSearch.searchImeOptions
            }
        }
    }
}
