package layout

import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView

/**
 * Kind 6: runs each action at the list's next animation frame, so a row redrawn for a selection
 * change is not redrawn in the middle of a layout pass.
 */
class ChannelsLayoutHelper(val recyclerView: RecyclerView, val kind: Int) : Consumer<Runnable> {
    override fun accept(action: Runnable) {
        recyclerView.postOnAnimation(action)
    }
}
