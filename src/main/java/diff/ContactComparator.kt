package diff

import androidx.recyclerview.widget.DiffUtil
import app.chat.model.NewColleagueItem

/**
 * New colleague rows: the same row when the colleague ids match, the same content when nothing
 * in the colleague changed.
 */
internal class ContactComparator : DiffUtil.ItemCallback<NewColleagueItem>() {
    override fun areItemsTheSame(oldItem: NewColleagueItem, newItem: NewColleagueItem): Boolean =
        oldItem.newColleague.id == newItem.newColleague.id

    override fun areContentsTheSame(oldItem: NewColleagueItem, newItem: NewColleagueItem): Boolean =
        oldItem == newItem
}
