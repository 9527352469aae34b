/*
 * Handles every LiveData update and swipe event from the contacts fragment, with kind selecting
 * the branch: 0 new colleagues, 1 search results, 2 errors, and any other value a swiped new
 * colleague to remove. The new colleagues branch fills the adapter first and then touches the
 * strip only under HomeActivity while the strip exists. The results branch shows one of three
 * views from the load state, then hands the page to the search adapter.
 */
package app.contact.list

import android.view.View
import app.chat.model.NewColleagueItem
import app.error.ErrorConsumer
import app.error.ErrorType
import app.filter.SearchContactsAdapter
import androidx.paging.PagedList
import app.chat.model.Contact
import app.state.resolveLoadState
import app.views.anim.hide
import app.views.anim.show
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import kotlinx.coroutines.launch

internal class ContactsObserver(private val owner: ContactsFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            // New colleagues list changed
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val newColleagues = it as PagedList<NewColleagueItem>?

                (owner.newColleaguesAdapter.value as ContactAdapter).submitList(newColleagues)

                // Without HomeActivity or a live strip view, only the adapter is updated.
                if (owner.activity is HomeActivity && owner.newColleaguesView != null) {
                    // An empty list hides the strip container over 250 ms.
                    if (newColleagues!!.isEmpty()) {
                        owner.newColleaguesView!!.binding.contactsHomeNewColleaguesContainer.hide(250L, 8)
                    } else {
                        val activity = owner.activity as HomeActivity
                        val binding = activity.binding.homeActivityAdditionalAppBarContent
                        // The count fills the title, for example a list of 3 passes "3".
                        owner.newColleaguesView!!.binding.contactsHomeNewColleaguesTitle.text =
                            owner.resources.getString(
                                R.string.contact_list_new_colleagues_title,
                                newColleagues.size.toString()
                            )
                        // On an unselected tab the strip stays hidden; onTabSelected shows it
                        // later when the adapter has items.
                        if (owner.isTabSelected.get()) {
                            owner.newColleaguesView!!.binding.contactsHomeNewColleaguesContainer.show(250L)
                        }
                    }
                }
            }

            // Contact search results changed
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val searchResults = it as PagedList<Contact>?

                when (resolveLoadState(owner.getViewModel().results).ordinal) {
                    0 -> {
                        owner.binding.contactsLoadingView.visibility = View.GONE
                        owner.binding.contactsEmptyView.visibility = View.VISIBLE
                        owner.binding.contactsList.visibility = View.INVISIBLE
                    }

                    1 -> {
                        owner.binding.contactsLoadingView.visibility = View.VISIBLE
                        owner.binding.contactsEmptyView.visibility = View.GONE
                        owner.binding.contactsList.visibility = View.INVISIBLE
                    }

                    2 -> {
                        owner.binding.contactsLoadingView.visibility = View.GONE
                        owner.binding.contactsEmptyView.visibility = View.GONE
                        owner.binding.contactsList.visibility = View.VISIBLE
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                // A null or zero-size page is not submitted, so the adapter keeps its previous
                // list.
                if (searchResults != null) {
                    if (searchResults.size > 0) {
                        (owner.contactsAdapter.value as SearchContactsAdapter).submitList(searchResults)
                    }
                }
            }

            // Errors go to the fragment's lazily created error consumer.
            2 -> (owner.errorConsumerLazy.value as ErrorConsumer).consume(it as ErrorType)

            // A new colleague was swiped away
            else -> {
                // The swipe callback passes a new colleague here; the removal runs inside the
                // fragment's launch.
                val newColleague = it as NewColleagueItem
                owner.launch {
                    owner.getViewModel().removeNewColleague(newColleague)
                }
            }
        }
    }
}
