package app.timeline

import android.view.View
import android.widget.PopupMenu
import app.base2.FeatureFlags
import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import timeline.TimelineFragment

/**
 * A long press on the like of a timeline row: with social reactions on, a menu of the reactions
 * (the chosen one replaces the user's reaction); otherwise the list of who liked the item.
 */
class LikeLongClickListener(
    private val featureManager: FeatureFlags,
    private val reactions: List<SocialReaction>?,
    private val view: View,
    private val holder: TimelineItemViewHolder2,
    private val item: TimelineUIListItem,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val fragment = holder.onLikeTimelineItem as TimelineFragment
        val active = reactions?.filter { it.active == true }.orEmpty()
        if (!featureManager.hasSocialReactions || active.isEmpty()) {
            LikersClickListener(holder, item).invoke()
            return true
        }
        val menu = PopupMenu(view.context, view)
        active.forEachIndexed { index, reaction ->
            menu.menu.add(0, index, index, reaction.fallbackUnicode ?: reaction.reactionType)
        }
        menu.setOnMenuItemClickListener { menuItem ->
            fragment.viewModel.react(item, active[menuItem.itemId].reactionType)
            true
        }
        menu.show()
        return true
    }
}
