package app.timeline

import android.view.View
import app.base2.FeatureFlags
import app.prefs.TimelineUIListItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding
import com.quaranix.messenger.android.databinding.ViewReactionsCommentsCountBinding
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/**
 * The reaction and comment counts of the row whose layout is [binding] (its reactionsCommentsCount):
 * the binding the row's own binding made of it (kept on the view), else a new one.
 */
private fun countsOf(binding: TimelineFragmentBinding): ViewReactionsCommentsCountBinding =
    binding.root.findViewById<View>(R.id.reactionsCommentsCount).let { view ->
        view.getTag(R.id.dataBinding) as? ViewReactionsCommentsCountBinding ?: ViewReactionsCommentsCountBinding.bind(view)
    }

/**
 * Sets up the social bar of a page or community row: like ([showContentActions]), the counts'
 * link to who reacted ([allowComments] and comments enabled in [commentsEnabled]), share
 * ([shareEnabled]), follow and bookmark.
 */
fun TimelineViewHolder.timelineFeatureIsEnabled(
    showContentActions: Boolean,
    item: TimelineUIListItem?,
    allowComments: Boolean,
    shareEnabled: Boolean,
    commentsEnabled: Boolean,
    featureManager: FeatureFlags,
    binding: TimelineFragmentBinding,
) {
    bind(showContentActions, item, allowComments && commentsEnabled, shareEnabled, featureManager.sharedPrefs.getSocialReactions(), featureManager, countsOf(binding))
}

/**
 * Sets up the footer of a row: like ([canLike], with the user's [reactions]), the counts' link to
 * who reacted ([canComment]), share ([canShare]), follow and bookmark.
 */
fun TimelineViewHolder.setFooterListeners(
    canLike: Boolean,
    item: TimelineUIListItem?,
    canComment: Boolean,
    canShare: Boolean,
    reactions: List<SocialReaction>?,
    featureManager: FeatureFlags,
    binding: TimelineFragmentBinding,
) {
    bind(canLike, item, canComment, canShare, reactions, featureManager, countsOf(binding))
}

/**
 * Sets up the action bar of a post row: like ([canLike]), the counts' link to who reacted
 * ([canComment]), share ([canShare]), follow, and the bookmark while [bookmarkEnabled].
 */
fun TimelineViewHolder.bindActions(
    canLike: Boolean,
    item: TimelineUIListItem?,
    canComment: Boolean,
    canShare: Boolean,
    bookmarkEnabled: Boolean,
    featureManager: FeatureFlags,
    binding: TimelineFragmentBinding,
) {
    bind(canLike, item, canComment, canShare, featureManager.sharedPrefs.getSocialReactions(), featureManager, countsOf(binding))
    if (!bookmarkEnabled) itemView.findViewById<View>(R.id.bookmarkButton)?.visibility = View.GONE
}

