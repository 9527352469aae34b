package app.blog

import android.view.View
import app.base2.AppNavigator
import app.base2.BaseActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class CommentActionClickListener(
    private val host: CommentViewHolder,
    private val item: CommentListItem,
    private val actionId: Int
) : View.OnClickListener {

    /**
     * The action id picks the handler; any value other than the four constants opens translation.
     */
    override fun onClick(view: android.view.View) {
        when (actionId) {
            CLICK_REPLY -> host.commentReplyClickHandler.onSuccess(item)
            CLICK_OPTIONS -> host.commentReplyClickHandler.onFailure(item)
            CLICK_SUGGEST -> {
                // Suggest assumes the host fragment implements ItemSelectionListener; otherwise the
                // cast throws.
                val fragment = host.fragment as ItemSelectionListener
                fragment.onItemSelected(item, null)
            }
            CLICK_LIKE -> {
                // The likes dialog opens only when the host is a BaseActivity still attached;
                // otherwise the click is ignored.
                if (host.fragment is BaseActivity) {
                    val activity = host.fragment
                    if (!activity.isAdded) return
                    AppNavigator.showLikesDialogInFragment(
                        host.fragment,
                        TargetTypeEnum.COMMENT,
                        item.comment.id ?: return
                    )
                }
            }
            else -> host.onTranslateComment.onItemClicked(item)
        }
    }

    companion object {
        private const val CLICK_REPLY = 0
        private const val CLICK_OPTIONS = 1
        private const val CLICK_SUGGEST = 2
        private const val CLICK_LIKE = 3

        /** A tap on the like button: like the comment or take the like back. */
        const val TYPE_LIKE = CLICK_SUGGEST

        /** A tap on the reactions: who reacted to the comment. */
        const val TYPE_REACTIONS = CLICK_LIKE

        /** A tap on translate: the comment translated, or its original again. */
        const val TYPE_TRANSLATE = 4
    }
}
