/*
 * Runs one comment menu action when invoked. Index 0 deletes the comment through the host
 * fragment. Any other index opens the report screen for it as a COMMENT target.
 */
package app.blog

import app.base2.BaseActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class CommentActionInvoker(
    private val owner: CommentViewHolder,
    private val holder: CommentListItem,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                // The fragment must implement OnDeleteComment (a reply thread) or MessageSink (its
                // delete) for delete; the cast fails otherwise.
                val host = owner.fragment
                holder.comment.id?.let { if (host is commentlist.OnDeleteComment) host.onDeleteComment(it) else (host as MessageSink).displayMessage(it) }
            }
            else -> {
                // The fragment must be a BaseActivity or this cast throws. A comment without an id
                // returns before navigating, just as delete skips it.
                val host = owner.fragment as BaseActivity
                host.navigator.openReportItem(
                    holder.comment.id ?: return,
                    true,
                    false,
                    TargetTypeEnum.COMMENT
                )
            }
        }
    }
}
