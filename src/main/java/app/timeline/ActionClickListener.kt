package app.timeline

import android.view.View
import app.chat.model.TimelineItem
import app.prefs.TimelineUIListItem
import likes.ui.LikeUIItem
import likes.ui.LikeViewHolder

/**
 * A tap on a part of a post row; [kind] chooses it: 1 the "mark as read" header ([target] the
 * row's item, [payload] the row), 2 translate ([target] the row, [payload] its timeline item), 16
 * a liker of the likes sheet ([target] its row, [payload] its item).
 */
class ActionClickListener(private val kind: Int, private val target: Any?, private val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (payload as TimelineItemViewHolder3).onClickMarkAsReadHeader(target as TimelineUIListItem?)
            16 -> (target as LikeViewHolder).onClickSender.onLikeSent((payload as LikeUIItem).like.liker)
            else -> {
                val holder = target as TimelineItemViewHolder3
                holder.onClickTranslate.onClick(payload as TimelineItem, holder)
            }
        }
    }
}
