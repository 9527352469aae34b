/*
 * TimelineViewHolder is the base class for timeline rows, and each subclass supplies bind(item).
 * The shared bind overload connects one row's avatar, subscribe, bookmark, like, share and count
 * views to listeners that refer back to this holder and the item. Visibility of the subscribe and
 * bookmark buttons follows TimelinePermissions, while likes and share follow flags passed on each
 * call. A picked reaction goes through the hosting TimelineFragment's view model, which is reached
 * by casting the like listener.
 */
package app.timeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaranix.messenger.android.views.bindReactionCounts
import app.base2.FeatureFlags
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding
import com.quaranix.messenger.android.databinding.ViewReactionsCommentsCountBinding
import com.quaranix.messenger.android.io.model.receive.SocialReaction as ReactionEmoji
import com.quaranix.beats.engage.android.R
import app.prefs.TimelineUIListItem
import kotlinx.coroutines.launch
import share.OnClickShareItemListener
import ui.Checks

abstract class TimelineViewHolder(
    view: TimelineFragmentBinding,
    val onLikeTimelineItem: OnLikeTimelineItem,
    val onClickTimelineItemAuthor: AuthorClickListener,
    val onClickSubscription: OnClickSubscription,
    val timelinePermissions: TimelinePermissions,
    val onClickBookmarkItem: OnClickBookmarkItem,
    val onClickShareItem: OnClickShareItemListener
) :
    TimelineRowHolder(view.root) {

    companion object {
        @JvmField
        val INITIAL_INDEX = 0
    }

    var uiListItem: TimelineUIListItem? = null

    /**
     * Called for each item the row shows, so it must overwrite the previous item's state. PagedList
     * rows not yet loaded are null.
     */
    abstract fun bind(item: TimelineUIListItem?)

    /** A reaction picked on the like's long press: it is sent as the user's reaction to [item]. */
    fun onReactionSelected(reaction: ReactionEmoji, item: TimelineUIListItem, countView: TextView, reactions: List<ReactionEmoji>) {
        // This cast assumes onLikeTimelineItem is the TimelineFragment; any other implementation
        // throws ClassCastException here.
        val viewModel = (onLikeTimelineItem as timeline.TimelineFragment).viewModel
        // The reaction type is passed with a null third argument. Because the call runs inside
        // viewModel.launch, this method returns without waiting for it.
        viewModel.launch { viewModel.loadLikeSync(item, reaction.reactionType, null) }
    }

    fun bind(showLikes: Boolean, item: TimelineUIListItem?, isOnline: Boolean, showShare: Boolean, reactions: List<ReactionEmoji>?, featureManager: FeatureFlags, viewBind: ViewReactionsCommentsCountBinding) {
        // A null item leaves the row's views and listeners as they were, so a placeholder row
        // keeps the previous item's listeners.
        item?.apply {
            // This uses a null-aware lookup, so a row without an avatar image skips the listener.
            // The subscribe and bookmark lookups below expect their views to be present.
            itemView.findViewById<ImageView>(R.id.avatar_view_image)
                ?.setOnClickListener(
                   TimelineItemActionListener(item, this@TimelineViewHolder, 1)
                )

            if (timelinePermissions.hasNotificationsAccess) {
                itemView.findViewById<ImageView>(R.id.subscribeButton).apply {
                    visibility = View.VISIBLE
                    this.setOnClickListener(
                        TimelineItemActionListener(this@TimelineViewHolder, item, 2)
                    )
                }
            } else {
                itemView.findViewById<ImageView>(R.id.subscribeButton).visibility = View.GONE
            }

            // The bell icon follows subscribedForNotifications whether or not the button is
            // visible.
            itemView.findViewById<ImageView>(R.id.subscribeButton).setImageResource(
                if (timelineItem.subscribedForNotifications)
                    R.drawable.ic_bell_filled
                else
                    R.drawable.ic_bell_outlined
            )

            // The bookmark state is read once, so the listener and the icon use the same value.
            // The listener gets the state as it was at bind time, not at click time.
            val isBookmarked = timelineItem.savedBookmark

            if (timelinePermissions.isBookmarkEnabled) {
                itemView.findViewById<ImageView>(R.id.bookmarkButton).apply {
                    visibility = View.VISIBLE
                    this.setOnClickListener(BookmarkClickListener(isBookmarked, this, this@TimelineViewHolder, item))
                }
            } else {
                itemView.findViewById<ImageView>(R.id.bookmarkButton).visibility = View.GONE
            }

            itemView.findViewById<ImageView>(R.id.bookmarkButton).setImageResource(
                if (isBookmarked)
                    R.drawable.ic_bookmark_filled
                else
                    R.drawable.ic_bookmark_outlined
            )

            // Click and long-click listeners are attached even when showLikes hides the view.
            itemView.findViewById<TextView>(R.id.likeCount).apply {
                setOnClickListener(
                    TimelineItemActionListener(this@TimelineViewHolder, item, 0)
                )

                setOnLongClickListener(
                    TimelineLongClickListener(featureManager, reactions, this, this@TimelineViewHolder, item)
                )

                if(showLikes) {
                    visibility = View.VISIBLE
                    // The icon shows the liked state only when likedBySender is exactly true. A
                    // missing likeCountResponse counts as not liked.
                    Checks.setLikeIcon(
                        context,
                        timelineItem.likeCountResponse?.likedBySender == true,
                        timelineItem.likeCountResponse?.senderReaction,
                        this,
                        reactions,
                        false,
                        112
                    )
                } else {
                    visibility = View.GONE
                }
            }

            itemView.findViewById<ImageView>(R.id.shareItem).apply {
                this.setOnClickListener(
                    TimelineItemActionListener(item, this@TimelineViewHolder, 3)
                )
                visibility = if(showShare) View.VISIBLE else View.GONE
            }

            // A null commentCount is shown as 0.
            bindReactionCounts(showLikes,
                isOnline,
                timelineItem.likeCountResponse,
                timelineItem.commentCount ?: 0,
                viewBind,
                null,
                    true,
                LikersClickListener(this@TimelineViewHolder, item)
            )
        }
    }
}
