package com.quaranix.messenger.android.views

import android.view.View
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ViewReactionsCommentsCountBinding
import com.quaranix.messenger.android.io.model.receive.LikeByUser
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import viewutils.bindLikeCountText

/**
 * Fills a reactions-and-comments row: the reaction count (with reactions enabled and at least
 * one), worded by [likedBy] when [showFormattedText], tappable through [onReactionCountClicked]
 * when [showReactionCountLink]; and the number of comments when there are any.
 */
fun bindReactionCounts(
    isReactionEnabled: Boolean,
    showReactionCountLink: Boolean,
    likeCount: LikeCountResponse?,
    commentCount: Int,
    viewBind: ViewReactionsCommentsCountBinding,
    likedBy: List<LikeByUser>?,
    showFormattedText: Boolean,
    onReactionCountClicked: () -> Unit,
) {
    val context = viewBind.root.context
    val reactions = viewBind.reactionsLayout
    reactions.removeAllViews()
    val count = likeCount?.count ?: 0
    if (isReactionEnabled && count > 0) {
        val text = TextView(context)
        if (likedBy.isNullOrEmpty()) {
            text.text = count.toString()
        } else {
            bindLikeCountText(context, showFormattedText, null, text, likedBy)
        }
        if (showReactionCountLink) {
            text.setOnClickListener { onReactionCountClicked() }
        }
        reactions.addView(text)
        reactions.visibility = View.VISIBLE
    } else {
        reactions.visibility = View.GONE
    }
    viewBind.commentsText.visibility = if (commentCount > 0) View.VISIBLE else View.GONE
    viewBind.commentsText.text = context.resources.getQuantityString(R.plurals.shared_comments_count, commentCount, commentCount)
}
