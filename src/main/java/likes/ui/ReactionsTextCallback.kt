/*
 * Observer body for LikesFragment: kind 0 sets the title text, and any other kind shows the
 * string, which must not be null, with showToast.
 */
package likes.ui

import app.views.bind.showToast as showMessage

class ReactionsTextCallback(private val fragment: LikesFragment, private val kind: Int) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        when (kind) {
            0 -> fragment.binding.title.text = it
            else -> fragment.showMessage(it!!)
        }
    }
}
