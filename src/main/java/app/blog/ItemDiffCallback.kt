package app.blog

import c9.v_2

class ItemDiffCallback : v_2<CommentListItem>() {

    /**
     * Contents are compared with full equality, while identity is decided by comment id alone.
     */
    override fun b(oldItem: CommentListItem, newItem: CommentListItem): Boolean =
        oldItem == newItem

    override fun d(oldItem: CommentListItem, newItem: CommentListItem): Boolean =
        oldItem.comment.id == newItem.comment.id
}
