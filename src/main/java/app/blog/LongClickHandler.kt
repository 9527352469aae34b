/*
 * Handles long presses in three modes chosen by kind, casting its three untyped arguments to the
 * types each mode expects. Kinds 0 and 1 pass reaction data to a helper only when reactions are
 * enabled and the device runs Android P or later. When reactions are disabled, kind 1 instead
 * opens the likes dialog for the timeline target. Any other kind runs a load guarded by a click
 * lock.
 */
package app.blog

import android.os.Build
import android.view.View
import android.widget.TextView
import app.analytics.ClickLockViewHolder
import app.channel.ui.LikesDialogCallback
import app.channel.ui.ObserverAdapter
import app.data.BaseDao
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.views.SocialComponents2

internal class LongClickHandler(
    private val kind: Int,
    private val _0: Any,
    private val _1: Any,
    private val _2: Any,
): View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        when (kind) {
            0 -> {
                // Arguments must be a CommentViewHolder, TextView and CommentListItem in that
                // order, or the casts throw.
                val vh = _0 as CommentViewHolder
                val tv = _1 as TextView
                val item = _2 as CommentListItem
                val reactions = vh.reactions
                if (reactions != null && vh.settings.areReactionsEnabled() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ) {
                    val activity = vh.contentView.context
                    val onHide = LikesDialogCallback(vh, item, tv, reactions, 8)
                    androidx.lifecycle.p1_2.m0(activity, tv, reactions, onHide)
                }
                // The press counts as handled even when nothing is shown.
                return true
            }
            1 -> {
                val fragment = _0 as CommentsFragment
                val act = _1 as TimelineDetailsActivity
                val article = _2 as SocialComponents2

                if (fragment.settings().areReactionsEnabled()) {
                    val reactions = fragment.commentsViewModel().getSocialReactions()
                    // With reactions enabled but none loaded, or below Android P, nothing is shown
                    // and the likes dialog is not opened either.
                    if (reactions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val onHide = LikesDialogCallback(act, article, reactions, fragment, 10)
                        androidx.lifecycle.p1_2.m0(act, v, reactions, onHide)
                    }
                } else {
                    // Missing timeline details or target end the handler but still report the
                    // press as handled.
                    val timeline = act.timelineDetails ?: return true
                    val components = timeline.target ?: return true
                    fragment.navigator.showLikesDialogInActivity(
                        act,
                        components.getTargetType(),
                        components.getRealTargetId()
                    )
                }
                return true
            }
            else -> {
                val holder = _0 as ClickLockViewHolder
                val action = _1 as () -> androidx.lifecycle.o0_2?
                val updateCallback = _2 as List<*>
                // getAndSet(false) lets one press through until the lock is reopened. A press in
                // between falls through to return false.
                if (holder.clickLock.unlocked.getAndSet(false)) {
                    val source = action.invoke()
                    if (source != null) {
                        val observer = ObserverAdapter(2, holder, updateCallback)
                        BaseDao.observe(source, holder.lifecycleOwner, observer)
                    } else {
                        // Nothing to observe, so the lock is reopened now; otherwise later presses
                        // would stay blocked.
                        holder.unlockClicks()
                    }
                    // Return true if click was handled
                    return true
                }
            }
        }
        // Reached only by the default kind when the lock was already taken.
        return false
    }
}
