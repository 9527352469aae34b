package app.timeline.detail

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import app.chat.model.TimelineItem
import com.quaranix.beats.engage.android.R

/**
 * The bookmark toggle of a timeline item: filled while the item is saved, outlined otherwise; a
 * tap flips it at once and tells the [Listener].
 */
class BookmarkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** Told when the user taps the bookmark of an item. */
    interface Listener {
        fun onBookmarkToggled(item: TimelineItem)
    }

    private var saved = false

    /** Shows [item]'s bookmark state; taps go to [listener] while [owner] is at least started. */
    fun bind(item: TimelineItem, listener: Listener, owner: LifecycleOwner) {
        saved = item.savedBookmark
        showState()
        contentDescription = context.getString(R.string.stories_saved_items)
        setOnClickListener {
            if (owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                saved = !saved
                showState()
                listener.onBookmarkToggled(item)
            }
        }
    }

    private fun showState() {
        setImageResource(if (saved) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outlined)
    }
}
