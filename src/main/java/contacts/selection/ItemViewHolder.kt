package contacts.selection

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A base view holder for this module.
 */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view

    /**
     * This is called for each item shown by this holder, so it must fully overwrite any previous
     * item's state.
     */
    abstract fun bind(item: MemberItem)
}
