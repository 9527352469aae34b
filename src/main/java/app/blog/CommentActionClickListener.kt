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
            CLICK_REPLY -> host.commentReplyClickHandler.onReply(item)
            CLICK_OPTIONS -> host.commentReplyClickHandler.onOptions(item)
            CLICK_SUGGEST -> {
                // Suggest assumes the host fragment implements OnToggleLikeComment; otherwise the
                // cast throws.
                val fragment = host.fragment as OnToggleLikeComment
                fragment.onItemSelected(item, null)
            }
            CLICK_LIKE -> {
                // The likes dialog opens only when the host is a BaseActivity with a navigator;
                // otherwise the click is ignored.
                if (host.fragment is BaseActivity) {
                    val activity = host.fragment as BaseActivity
                    if (activity.getNavigator() == null) return
                    AppNavigator.showLikesDialogInFragment(
                        host.fragment,
                        TargetTypeEnum.COMMENT,
                        item.comment.id
                    )
                }
            }
            else -> host.onTranslateComment.onTranslate(item)
        }
    }

    companion object {
        private const val CLICK_REPLY = 0
        private const val CLICK_OPTIONS = 1
        private const val CLICK_SUGGEST = 2
        private const val CLICK_LIKE = 3
    }
}
