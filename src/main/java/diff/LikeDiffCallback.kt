package diff

import androidx.recyclerview.widget.DiffUtil
import contacts.selection.MemberItem
import likes.ui.LikeUIItem

/** Rows of the likes sheet are the same row for the same liker, unchanged when their likes are equal. */
class LikeDiffCallback : DiffUtil.ItemCallback<MemberItem>() {
    override fun areItemsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean =
        (oldItem as LikeUIItem).like.id == (newItem as LikeUIItem).like.id

    override fun areContentsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean =
        oldItem.getContent() == newItem.getContent()
}
