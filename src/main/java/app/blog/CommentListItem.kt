/*
 * Wraps a comment with its sender, mentions and attachments as a list member whose id is the
 * comment's id.
 */
package app.blog

import app.chat.model.Sender
import com.quaranix.messenger.android.io.persistence.data.Comment
import contacts.selection.MemberItem

data class CommentListItem(
    val comment: Comment,
    val sender: Sender,
    val mentions: ArrayList<Any>,
    val attachments: List<Any>
) : MemberItem() {
    override fun getId(): Any? {
        return comment.id
    }
}
