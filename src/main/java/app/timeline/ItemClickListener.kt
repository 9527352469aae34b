package app.timeline

import android.view.View
import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import timeline.TimelineFragment

/**
 * A tap on one of the buttons of a timeline row; [kind] chooses it: 0 the like, 1 the author's
 * avatar, 2 the follow bell, 3 share. The follow and share buttons reach the list's fragment, which
 * the holder's listeners are.
 */
class ItemClickListener(
    private val item: TimelineUIListItem,
    private val holder: TimelineItemViewHolder2,
    private val kind: Int,
) : View.OnClickListener {

    constructor(holder: TimelineItemViewHolder2, item: TimelineUIListItem, kind: Int) : this(item, holder, kind)

    override fun onClick(v: View) {
        when (kind) {
            0 -> holder.onLikeTimelineItem.onLikeRequested(item)
            1 -> item.timelineItem.author?.let { holder.onClickTimelineItemAuthor.onSenderSelected(it) }
            2 -> {
                val fragment = holder.onClickSubscription as TimelineFragment
                fragment.viewModel.toggleSubscription(item)
            }
            else -> {
                val fragment = holder.onClickShareItem as TimelineFragment
                item.timelineItem.id?.let { fragment.navigator.openShareItem(it, TargetTypeEnum.TIMELINE_ITEM.value) }
            }
        }
    }
}
