/*
 * Handles a tap on a timeline item's bookmark icon. When the item was not bookmarked at
 * construction time and the bookmark flag is on, it first shows a long Snackbar whose action calls
 * the fragment's hideAppBarContent. In every case it then launches the toggle on the fragment's
 * view model.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import app.prefs.TimelineUIListItem
import com.google.android.material.snackbar.Snackbar
import com.quaranix.beats.engage.android.R
import kotlinx.coroutines.launch
import timeline.TimelineFragment

internal class BookmarkClickListener(
    private val bookmarked: Boolean,
    private val icon: ImageView,
    private val holder: TimelineViewHolder,
    private val item: TimelineUIListItem,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = icon.context
        // Assumes the holder's bookmark callback is a TimelineFragment; any other implementation
        // makes this cast throw ClassCastException.
        if (!bookmarked && (holder.onClickBookmarkItem as TimelineFragment).featureFlags.isBookmarkEnabled) {
            val fragment = holder.onClickBookmarkItem as TimelineFragment
            val anchorView = fragment.view
            // fragment.view is null when the fragment has no view; the Snackbar is then skipped,
            // but the toggle below still runs.
            if (anchorView != null) {
                val text: String = fragment.binding.root.context.getString(R.string.bookmarking_saved_in_menu)
                val stringResource = R.string.stories_show_saved_items
                val actionText: String = fragment.binding.root.context.getString(stringResource)
                Snackbar.make(anchorView, text, Snackbar.LENGTH_LONG).setAction(actionText) { fragment.hideAppBarContent() }.show()
            }
        }
        // The bookmark state is toggled on every click
        val dt = item.timelineItem
        val fragment = holder.onClickBookmarkItem as TimelineFragment
        val viewModel = fragment.viewModel
        val context2 = fragment.binding.root.context
        // The flag that gated the Snackbar is also passed as the second argument of
        // toggleBookmark.
        val acceptUnbookmarking = fragment.featureFlags.isBookmarkEnabled
        viewModel.launch { viewModel.toggleBookmark(dt, acceptUnbookmarking) }
    }
}
