/*
 * Opens a bottom sheet of comment options. Its edit and report entries each get a
 * CommentActionInvoker for the same holder and comment, told apart by an action code.
 */
package app.blog

import android.view.View

class EditCommentClickListener(
    private val canEdit: Boolean,
    private val canDelete: Boolean,
    private val canReport: Boolean,
    private val host: CommentViewHolder,
    private val comment: CommentListItem
) : View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        // Edit is offered only with both edit and delete rights; report needs only report
        // rights.
        val showEdit = canEdit && canDelete
        val showReport = canReport
        CommentOptionsSheet(
            showEdit,
            showReport,
            CommentActionInvoker(host, comment, CLICK_EDIT),
            CommentActionInvoker(host, comment, CLICK_REPORT)
        ).show(host.fragment.childFragmentManager, "EditCommentBottomSheetFragment")
    }

    /**
     * These codes are the only thing that separates the edit invoker from the report invoker.
     */
    companion object {
        private const val CLICK_EDIT = 0
        private const val CLICK_REPORT = 1
    }
}
