package app.timeline

import app.base2.AppNavigator
import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import timeline.TimelineFragment

/** A tap on the reaction count of a timeline row: the list of who reacted opens. */
class LikersClickListener(
    private val holder: TimelineViewHolder,
    private val item: TimelineUIListItem,
) : () -> Unit {
    override fun invoke() {
        val fragment = holder.onLikeTimelineItem as TimelineFragment
        val id = item.timelineItem.id ?: return
        AppNavigator.showLikesDialogInFragment(fragment, TargetTypeEnum.TIMELINE_ITEM, id)
    }
}
