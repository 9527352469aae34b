package commentlist

/** A screen that deletes a comment of its list when the user asks for it. */
interface OnDeleteComment {
    /** Deletes comment [commentId]. */
    fun onDeleteComment(commentId: String)
}
