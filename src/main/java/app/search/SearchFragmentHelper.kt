package app.search

import com.google.android.material.snackbar.Snackbar

/**
 * Messages of the community and page search screen.
 */
object SearchFragmentHelper {

    /** Shows [message] (such as "no permission") at the bottom of [fragment]'s screen. */
    fun updateFilterSelection(fragment: SearchFragment, message: String) {
        val view = fragment.view ?: return
        if (message.isNotEmpty()) Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
