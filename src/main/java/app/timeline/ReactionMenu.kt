package app.timeline

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/** The tenant's active [reactions] as a menu at [anchor]; the one picked goes to [onPicked]. */
fun showReactionMenu(context: Context, anchor: View, reactions: List<SocialReaction>, onPicked: (SocialReaction) -> Unit) {
    val active = reactions.filter { it.active == true }
    val menu = PopupMenu(context, anchor)
    active.forEachIndexed { index, reaction ->
        menu.menu.add(0, index, index, reaction.fallbackUnicode ?: reaction.reactionType)
    }
    menu.setOnMenuItemClickListener { menuItem ->
        onPicked(active[menuItem.itemId])
        true
    }
    menu.show()
}
