/*
 * Binds a TimelineListItem into an article layout: the header, share text rendered through
 * markwon, an unread marker, the article fields with author avatar and optional teaser image, and
 * the action bar. bind stores the item in uiListItem first, and the mark-as-read listener reads
 * uiListItem only when clicked, so it acts on whichever item was bound last. If the item has no
 * timelineItem, only the listener is set; if data or article is null, the article views keep
 * whatever they showed before. Reaction state goes through the inherited setReaction, and
 * action-bar visibility comes from the item's permissions, its restricted flag and the settings in
 * sharedPrefsStorage.
 */
package app.timeline

import android.text.SpannableStringBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineListItem
import com.quaranix.beats.engage.android.R
import g0.TeaserImageUtils
import kc.TimelineArticleItemBinding
import contacts.selection.UiListItem
import app.base2.FeatureManager
import share.OnClickShareItem
import image2.ImageLoader
import app.analytics.TimeDateUtils
import app.membership.LinkMessageClickedHandler
import app.views.bind.markwon_urls
import java.util.Date

/**
 * View holder for timeline items that show an article.
 */
class TimelineItemViewHolder(
    val binding: TimelineArticleItemBinding,
    val imgLoader: ImageLoader,
    val featureManager: FeatureManager,
    val sharedPrefsStorage: SharedPrefsStorage,
    val onClickMarkAsReadHeader: OnClickMarkAsReadHeader,
    val linkMessageClickedHandler: LinkMessageClickedHandler,
    val onClickTimelineItemAuthor: OnClickTimelineItemAuthor,
    onClickShareItem: OnClickShareItem,
    onClickSubscription: OnClickSubscription,
    val markwon: qo.b_2,
    onLikeTimelineItem: OnLikeTimelineItem,
    val moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: OnClickBookmarkItem,
    val lifecycleOwner: LifecycleOwner,
) : TimelineViewHolder(
    binding,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
    onClickBookmarkItem,
    onClickShareItem,
) {

    /**
     * Bind data
     */
    override fun bind(item: UiListItem) {
        // Any other UiListItem subtype makes this cast throw ClassCastException.
        uiListItem = item as TimelineListItem
        binding.unreadHeader.markAsReadButton.setOnClickListener {
            uiListItem?.let {
                onClickMarkAsReadHeader(it)
            }
        }

        uiListItem?.let { g0 ->
            g0.timelineItem?.let { timelineItem ->
                binding.itemHeader.bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)

                val shareText = timelineItem.relevantShare?.getData()?.text
                // message is null when the share, its data or its text is null; an empty text
                // still goes through markwon.a, but the visibility check below hides the view in
                // that case.
                val message: SpannableStringBuilder? = if (timelineItem.relevantShare == null || timelineItem.relevantShare?.getData() == null || shareText == null) {
                    null
                } else {
                    markwon.a(shareText)
                }
                // Text
                binding.messageText.run {
                    text = message
                    markwon_urls(g0.mentions, linkMessageClickedHandler, root)
                    setLinkTextColor(
                        x4.b_2.a(root.context, R.color.action_color),
                    )
                    isVisible = timelineItem.relevantShare?.getData()?.text.isNullOrEmpty().not()
                }

                // marked red
                binding.unreadHeader.d.run {
                    // The marker shows only while the share is unread and its sticky expiry lies
                    // after the current time. A null expiry becomes 0L and so hides the marker,
                    // and an expiry exactly equal to now also hides it, because the comparison is
                    // strict.
                    isVisible =
                        timelineItem.relevantShare?.getUnread() == true
                                && (timelineItem.relevantShare?.getStickyExpiry() ?: 0L) > Date().time
                }

                timelineItem.data?.article?.let { articleData ->
                    // Article
                    binding.article.let { articleBinding ->
                        articleBinding.authorName.text = articleData.sender.getDisplayName()
                        articleBinding.title.text = articleData.title
                        // A null publishDate and a null result from timelineTime both produce an
                        // empty string.
                        articleBinding.date.text = articleData.publishDate?.let {
                            TimeDateUtils.timelineTime(it, root.context.resources) ?: ""
                        } ?: ""
                        articleBinding.teaser.text = articleData.teaser
                        imgLoader.loadProfileImage(
                            articleData.sender.getImageUrls().avatar,
                            articleData.sender.getDisplayNameInitials(),
                            articleData.sender.getColor(),
                            articleBinding.authorAvatar,
                            articleBinding.authorInitials,
                        )

                        // With no teaserImage the view is hidden. Otherwise
                        // TeaserImageUtils.imageUrl is computed twice, once for the load and once
                        // for requestOptions.
                        articleData.teaserImage?.let {
                            imgLoader.load(
                                TeaserImageUtils.imageUrl(it),
                                it.publicId.toString(),
                                it.versionId.toString(),
                                lifecycleOwner,
                                imgLoader.requestOptions(TeaserImageUtils.imageUrl(it))
                            ).O(articleBinding.teaserImage)
                            articleBinding.teaserImage.isVisible = true
                        } ?: kotlin.run {
                            articleBinding.teaserImage.isVisible = false
                        }
                    }
                }
                // bottoms

                val timelinePermissions = timelineItem.permissions
                val isFeatureEnabled = featureManager.isEnabled()
                val canEditTimeline = sharedPrefsStorage.canEditTimeline()

                // For example, like permission true, isRestricted null and likes enabled in prefs
                // gives true, because only an isRestricted of exactly true excludes the item.
                val showLike =
                    timelinePermissions?.getLike() == true &&
                            timelineItem.isRestricted != true &&
                            sharedPrefsStorage.isLikeEnabled()
                val showComment =
                    timelinePermissions?.getComment() == true && timelineItem.isRestricted != true
                // This needs isRestricted to be exactly true, so showBookmark can never be true
                // together with showLike or showComment.
                val showBookmark =
                    (sharedPrefsStorage.isLikeEnabled() || sharedPrefsStorage.isCommentEnabled()) && timelineItem.isRestricted == true
                setReaction(showLike, g0, showComment, isFeatureEnabled, canEditTimeline, featureManager, binding)

                binding.actionBar.bookmarkBadge.isVisible = showBookmark
                // this.timelinePermissions is the inherited constructor value; the local of the
                // same name above holds the item's permissions and shadows it.
                binding.actionBar.moreOptions.isVisible = showBookmark.not() && this.timelinePermissions.showMoreOptions
                // The container hides only when every control that could appear is switched off.
                binding.actionBar.actionsContainer.isVisible =
                    showLike || showComment || showBookmark || isFeatureEnabled || this.timelinePermissions.showMoreOptions
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
