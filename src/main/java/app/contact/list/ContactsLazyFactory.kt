/*
 * Creates each object the fragment loads lazily, chosen by kind: 0 search adapter, 1 new
 * colleagues adapter, 2 swipe helper forwarding swiped items to ContactsObserver kind 3, 3
 * vertical and 4 horizontal layout managers, any other value the search decoration. Every branch
 * calls requireActivity or requireContext, so the first read must happen while the fragment is
 * attached.
 */
package app.contact.list

import app.filter.SearchContactsAdapter
import app.filter.SearchDecoration
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import swipe.SwipeTouchHelper

internal class ContactsLazyFactory(private val owner: ContactsFragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> SearchContactsAdapter(owner.requireActivity(), owner, owner.imageLoader)
            1 -> ContactAdapter(owner.imageLoader, owner)
            2 -> SwipeTouchHelper(NewColleagueRemovalCallback(ContactsObserver(owner, 3)))
            3 -> SmootherScrollingLinearLayoutManager(owner.requireActivity())
            // An orientation of 0 is LinearLayoutManager.HORIZONTAL, the orientation of the new
            // colleagues strip.
            4 -> SmootherScrollingLinearLayoutManager(owner.requireActivity(), 0)
            else -> SearchDecoration(
                owner.requireContext(),
                owner.contactsAdapter.value as SearchContactsAdapter
            )
        }
    }

}
