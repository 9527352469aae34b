/*
 * Renders a post footer with like, share, bookmark, subscribe-bell and comment-count controls, all
 * inflated into one binding attached to this layout. Callers assign the allowed flags and counts,
 * and each setter writes its result straight into the views. The permission setters re-run the
 * count setters, so visibility comes out the same whichever is assigned first. Clicks go to
 * listeners passed in, and two companion extensions size the expanded footer and a bottom sheet's
 * peek height from the like and comment counts.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.quaranix.messenger.android.databinding.ViewSocialComponentsBinding as TimelineFooterBinding
import com.quaranix.messenger.android.databinding.ViewReactionsCommentsCountBinding as ViewBindHolder
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LikeByUser
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.analytics.dp
import viewutils.bindLikeCountText

/**
 * Composite view to render the social components (likes, bookmark and number of comments) in combination with all related views.
 */
class SocialComponents2 @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    /**
     * Inflated with attachToParent true, so the footer views become children of this layout; it is
     * initialised before the init block, which relies on it.
     */
    val binding: TimelineFooterBinding =
        TimelineFooterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The property initialisers below assign backing fields without calling their setters, so
     * these two views stay hidden until a setter runs; only the commentsAllowed setter can show
     * the bell again.
     */
    init {
        binding.extraAction.isVisible = false
        binding.subscribeButton.isVisible = false
    }

    var likesAllowed: Boolean = false
        set(value) {
            field = value
            // Reassigning the current count re-runs its setter, so the like view's visibility
            // follows the new flag.
            likeCount = likeCount
        }

    var likeCount: Int = 0
        set(value) {
            field = value
            // Only visibility is driven here; the stored number is never written to the view,
            // whose text comes from showLikeCount.
            binding.likeCount.isVisible = likesAllowed
        }

    fun showLikeCount(
        currentUserName: String?,
        likedBy: List<LikeByUser>?,
        needToShowFormattedText: Boolean,
    ) {
        // Formatting is delegated to bindLikeCountText, using the like view's own context and a
        // fixed false last argument.
        bindLikeCountText(
            binding.likeCount.context,
            needToShowFormattedText,
            currentUserName,
            binding.likeCount,
            likedBy,
            false,
        )
    }

    var shareAllowed: Boolean = false
        set(value) {
            field = value
            binding.shareButton.isVisible = shareAllowed
        }

    var commentsAllowed: Boolean = false
        set(value) {
            field = value
            // Re-runs the comment count setter first, so the count and icon reflect the new
            // permission; for example, disallowing hides both.
            commentCount = commentCount
            // The bell shows only when comments are allowed and subscribing is not suppressed.
            binding.subscribeButton.isVisible = commentsAllowed && !subscribingSuppressed
        }

    var commentCount: Int = 0
        set(value) {
            field = value
            val container = binding.commentContainer
            container.commentCountText.apply {
                // Zero or a negative count hides the number; the icon is hidden only when comments
                // are disallowed, otherwise it is left as it was.
                if (value > 0 && commentsAllowed) {
                    container.commentIcon.isVisible = true
                    text = value.toString()
                    isVisible = true
                } else {
                    isVisible = false
                    if (!commentsAllowed) container.commentIcon.isVisible = false
                }
            }
        }

    fun setOnLikeClickListener(onClickListener: OnClickListener) {
        binding.likeCount.setOnClickListener(onClickListener)
    }

    /**
     * Long press goes to the same like count view that receives taps.
     */
    fun setOnLikeCountListener(onLongClickListener: OnLongClickListener) {
        binding.likeCount.setOnLongClickListener(onLongClickListener)
    }

    fun setOnShareClickListener(onClickListener: OnClickListener) =
        binding.shareButton.setOnClickListener(onClickListener)

    fun setOnToggleBookmarkClickListener(onClickListener: OnClickListener) =
        binding.bookmarkButton.setOnClickListener(onClickListener)

    fun setOnToggleSubscriptionClickListener(onClickListener: OnClickListener) =
        binding.subscribeButton.setOnClickListener(onClickListener)

    /**
     * Only swaps the bell's icon; its visibility is governed by commentsAllowed and
     * subscribingSuppressed.
     */
    fun setSubscribedState(subscribed: Boolean) =
        binding.subscribeButton.setImageResource(if (subscribed) R.drawable.ic_bell_filled else R.drawable.ic_bell_outlined)

    var subscribingSuppressed = false
        set(suppressed) {
            field = suppressed
            // Suppressing hides the bell at once, but clearing suppression does not show it; it
            // returns only when commentsAllowed is assigned again.
            if (suppressed) binding.subscribeButton.isVisible = false
        }

    companion object {
        @JvmStatic
        fun SocialComponents2.setupExpandHelperView(
            isReactionEnabled: Boolean,
            showReactionCountLink: Boolean,
            likeCount: LikeCountResponse?,
            commentCount: Int,
            viewBind: ViewBindHolder,
            likedBy: List<LikeByUser>?,
            onReactionCountClicked: () -> Unit,
        ) {
            // Shows the expanded area unconditionally before its counts are filled in.
            binding.expandedView.isVisible = true

            // Fills the expanded footer of the given holder with the reaction and comment counts
            bindReactionCounts(
                isReactionEnabled,
                showReactionCountLink,
                likeCount,
                commentCount,
                viewBind,
                likedBy,
                true,
                onReactionCountClicked
            )
        }

        @JvmStatic
        fun SocialComponents2.updateSheetHeight(likeCount: Int, commentCount: Int, container: FrameLayout) {
            val expandedView = binding.expandedView
            // BottomSheetBehavior.from throws if the container is not a child of a
            // CoordinatorLayout with a BottomSheetBehavior.
            val mBottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(container)
            // Both counts at zero give 58dp with the expanded area INVISIBLE. Any nonzero count,
            // for example 0 likes and 3 comments, gives 88dp for both the footer height and the
            // sheet's peek height.
            if (likeCount == 0 && commentCount == 0) {
                expandedView.visibility = View.INVISIBLE
                binding.footerContainer.layoutParams.height = 58.dp
                mBottomSheetBehavior.setPeekHeight(58.dp)
            } else {
                expandedView.isVisible = true
                binding.footerContainer.layoutParams.height = 88.dp
                mBottomSheetBehavior.setPeekHeight(88.dp)
            }
        }
    }
}
