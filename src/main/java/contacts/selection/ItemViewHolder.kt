package contacts.selection

import android.view.View
import c9.y1_2

/**
 * A base view holder for this module.
 */
abstract class ItemViewHolder(view: View) : y1_2(view) {
    val rootView: View = view

    /**
     * This is called for each item shown by this holder, so it must fully overwrite any previous
     * item's state.
     */
    abstract fun bind(item: MemberItem)
}
