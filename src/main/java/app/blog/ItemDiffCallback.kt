/*
 * Tells DiffUtil that two comment rows are the same item when their comment ids match, and
 * unchanged only when the whole rows are equal.
 */
package app.blog

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback : DiffUtil.ItemCallback<CommentListItem>() {

    override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem): Boolean =
        oldItem.comment.id == newItem.comment.id
}
