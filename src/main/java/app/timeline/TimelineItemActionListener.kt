/*
 * Routes a tap on a timeline item's action by actionType. A like starts loadLikeSync, an author
 * tap reports the sender, and a subscribe tap toggles the subscription, each through callbacks the
 * holder exposes. Any other value opens the share screen. Those callbacks are cast to
 * TimelineFragment, so another implementation would throw ClassCastException.
 */
package app.timeline

import android.view.HapticFeedbackConstants
import android.view.View
import app.prefs.TimelineUIListItem
import app.chat.model.Sender
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import kotlinx.coroutines.launch
import timeline.TimelineFragment

internal class TimelineItemActionListener(
    private val item: TimelineUIListItem,
    private val holder: TimelineViewHolder,
    private val actionType: Int,
) : View.OnClickListener {

    /**
     * Accepts the holder first and only reorders the arguments for the primary constructor.
     */
    constructor(
        holder: TimelineViewHolder,
        item: TimelineUIListItem,
        actionType: Int
    ) : this(item, holder, actionType)

    override fun onClick(v: View) {
        when (actionType) {
            ACTION_LIKE -> {
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val fragment = holder.onLikeTimelineItem as TimelineFragment
                val dt = item
                val viewModel = fragment.viewModel
                // The whole list item goes to loadLikeSync, with null for its other two arguments.
                viewModel.launch { viewModel.loadLikeSync(dt, null, null) }
            }
            ACTION_AUTHOR -> {
                val dt = item.timelineItem
                val surveyShare = dt.relevantShareResponse
                var user: Sender? = null
                // A share response supplies the author, converted to a Sender; otherwise the
                // item's own author is used. If the result is null, the tap does nothing.
                if (surveyShare != null){
                    user = surveyShare.author?.toSender()
                } else {
                    user = dt.author
                }

                val sender = user
                if (sender != null) {
                    holder.onClickTimelineItemAuthor.onSenderSelected(sender)
                }
            }
            ACTION_SUBSCRIBE -> {
                val fragment = holder.onClickSubscription as TimelineFragment
                val dt = item.timelineItem
                val viewModel = fragment.viewModel
                viewModel.launch { viewModel.toggleSubscription(dt) }
            }
            else -> {
                // This branch catches every actionType other than 0, 1 and 2. Story posts and
                // insights surveys are never opened from it.
                val dt = item.timelineItem
                if (dt.itemType != TimelineItemType.STORY_POST && dt.itemType != TimelineItemType.INSIGHTS_SURVEY) {
                    val fragment = holder.onClickShareItem as TimelineFragment
                    // The target type is passed as the lowercase form of its value.
                    fragment.navigator.openShareItem(dt.id, dt.targetType.value.lowercase())
                }
            }
        }
    }

    companion object {

        internal const val ACTION_LIKE = 0
        internal const val ACTION_AUTHOR = 1
        internal const val ACTION_SUBSCRIBE = 2
    }
}
