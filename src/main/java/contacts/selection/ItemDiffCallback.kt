package contacts.selection

import c9.v_2

abstract class ItemDiffCallback : v_2<MemberItem>() {

    /**
     * Content equality uses MemberItem equals, so any changed field counts as a change.
     */
    override fun b(oldItem: MemberItem, newItem: MemberItem): Boolean = oldItem == newItem

    /**
     * Items count as the same entry when their ids match, even if other fields differ.
     */
    override fun d(oldItem: MemberItem, newItem: MemberItem): Boolean = oldItem.id == newItem.id
}
