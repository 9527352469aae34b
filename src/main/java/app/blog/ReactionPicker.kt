package app.blog

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/**
 * A long press on a comment's like button: the tenant's active reactions open in a small popup
 * above the button, and the one tapped goes to the screen ([ItemSelectionListener], the host
 * fragment) as the user's reaction to the comment. Without reactions the press is consumed and
 * nothing opens.
 */
class ReactionPicker(
    private val holder: CommentViewHolder,
    private val item: CommentListItem,
) : View.OnLongClickListener {

    override fun onLongClick(anchor: View): Boolean {
        val reactions = holder.reactions?.filter { it.active != false && it.reactionType != null }.orEmpty()
        val listener = holder.fragment as? ItemSelectionListener
        if (reactions.isEmpty() || listener == null || !holder.featureManager.hasSocialReactions) return true
        val context = anchor.context
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val popup = PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        reactions.forEach { reaction -> row.addView(reactionView(reaction, popup, listener)) }
        popup.showAsDropDown(anchor, 0, -2 * anchor.height, Gravity.START)
        return true
    }

    private fun reactionView(reaction: SocialReaction, popup: PopupWindow, listener: ItemSelectionListener) =
        TextView(holder.rootView.context).apply {
            text = reaction.fallbackUnicode ?: reaction.reactionType
            contentDescription = reaction.reactionType
            textSize = 24f
            setPadding(PADDING, PADDING, PADDING, PADDING)
            setOnClickListener {
                popup.dismiss()
                listener.onItemSelected(item, reaction.reactionType)
            }
        }

    private companion object {
        const val PADDING = 16
    }
}
