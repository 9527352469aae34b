package app.timeline

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of every row holder of the timeline list (TimelineAdapter): the create bar and the item
 * rows. rootView is the row's whole view, which the adapter's click handlers pass on.
 */
abstract class TimelineRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: View = view
}
