package app.widget

import androidx.recyclerview.widget.RecyclerView
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding

/**
 * A row of a widget list (see app.widgets.WidgetsState), drawn from its layout's [binding].
 */
abstract class BaseWidgetView(open val binding: TimelineFragmentBinding) : RecyclerView.ViewHolder(binding.root) {

    /** Shows [item], the widget at [position] of the list. */
    abstract fun bind(item: WidgetItem, position: Int)

    /** Stops the widget's own timed work (an auto-scrolling teaser) when the row is recycled. */
    open fun resetAutoScrollJob() {}
}
