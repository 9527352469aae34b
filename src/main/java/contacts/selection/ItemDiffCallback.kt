/*
 * Treats two MemberItems as the same entry when their getId values match, and as unchanged when
 * they are equal.
 */
package contacts.selection

import androidx.recyclerview.widget.DiffUtil

abstract class ItemDiffCallback : DiffUtil.ItemCallback<MemberItem>() {

    override fun areContentsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean = oldItem.getId() == newItem.getId()
}
