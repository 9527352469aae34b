package app.observe

import android.view.View
import androidx.lifecycle.Observer
import app.contact.list.ContactsFragment

/**
 * Observes a view model's or syncer's events for a screen; [kind] picks the screen. 13: the
 * colleague directory ([ContactsFragment]) - while contacts are being synced (true) and no
 * colleague is listed yet, the loading view stands in for the empty one.
 */
class ViewModelObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            13 -> {
                val fragment = owner as ContactsFragment
                if (fragment.view == null) return
                val binding = fragment.binding
                val listed = (fragment.contactsAdapter.value as app.filter.SearchContactsAdapter).itemCount > 0
                if (value == true && !listed) {
                    binding.contactsEmptyView.visibility = View.GONE
                    binding.contactsLoadingView.visibility = View.VISIBLE
                } else if (value == false && !listed) {
                    binding.contactsLoadingView.visibility = View.GONE
                    binding.contactsEmptyView.visibility = View.VISIBLE
                }
            }
            else -> throw IllegalArgumentException("No observer of kind $kind")
        }
    }
}
