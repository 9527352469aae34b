package app.blog

import app.base2.BaseFragment
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * index picks the action: 0 deletes the comment, any other value opens the report screen.
 */
internal class CommentActionInvoker(
    private val owner: CommentViewHolder,
    private val holder: CommentListItem,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                // The fragment must implement OnDeleteComment for delete; the cast fails
                // otherwise.
                val host = owner.fragment as OnDeleteComment
                host.onDeleteComment(holder.comment.id)
            }
            else -> {
                val host = owner.fragment as BaseFragment
                // Report always targets the comment type, keyed by this comment's id.
                host.navigator.openReportItem(
                    holder.comment.id,
                    true,
                    false,
                    TargetTypeEnum.COMMENT
                )
            }
        }
    }
}
