/*
 * Handles a long press on a like count. With social reactions enabled, it shows a reaction menu on
 * Android P and later when targets is non-null, and routes the choice to the holder. Otherwise it
 * opens the likes dialog, unless the count is blank or exactly "0".
 */
package app.timeline

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import app.base2.AppNavigator
import app.base2.FeatureFlags
import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.io.model.receive.SocialReaction as Target
import timeline.TimelineFragment

internal class TimelineLongClickListener(
    private val featureManager: FeatureFlags,
    private val targets: List<Target>?,
    private val countView: TextView,
    private val holder: TimelineViewHolder,
    private val item: TimelineUIListItem,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val countView = countView
        val binding = item
        return if (featureManager.hasSocialReactions) {
            // On older Android versions or with null targets, no menu appears, yet the press is
            // still consumed.
            if(targets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                val context: Context = holder.rootView.context
                showReactionMenu(context, v, targets) { reaction ->
                    holder.onReactionSelected(reaction, binding, countView, targets)
                }
            }
            true
        } else if (countView.text.toString().isBlank() || countView.text.toString() == "0") {
            false
        } else {
            val fragment = holder.onLikeTimelineItem as TimelineFragment
            AppNavigator.showLikesDialogInFragment(
                fragment,
                item.timelineItem.getTargetType(),
                item.timelineItem.getRealTargetId()
            )
            true
        }
    }
}
