package app.channel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import evtaria.ui.ListItem

/** A row holder of a list of [ListItem]s; paged rows not loaded yet are bound as null. */
abstract class ListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem?)
}
