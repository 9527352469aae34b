package app.contact.list

import androidx.recyclerview.widget.RecyclerView
import swipe.SwipeCallback

/**
 * Swipe callback built with arguments 0 and 3, holding the observer that performs the removal.
 */
internal class NewColleagueRemovalCallback(private val onRemoveNewColleague: ContactsObserver) :
    SwipeCallback(0, 3) {

    /** A swiped card's new colleague goes to the removal observer. */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (viewHolder as ContactViewHolder).contact?.let { onRemoveNewColleague(it) }
    }
}
