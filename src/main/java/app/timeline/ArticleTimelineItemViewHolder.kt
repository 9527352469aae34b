/*
 * Binds a shared-article timeline row. Each bind stores the item on the base TimelineViewHolder
 * and wires the header tap, then fills the content only when a timeline item is present. It shows
 * the header, the Markwon-rendered message with clickable links and mentions, an unread badge, and
 * the article's author, app name, title and avatar. It computes like, comment and direct-share
 * flags and hands them to the base setFooterListeners. It then hides the like button and decides
 * whether the comment button shows.
 */
package app.timeline

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base2.FeatureFlags
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import app.views.bind.MimeTypeUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedWikiBinding as ArticleItemBinding
import app.chat.model.Contact
import io.noties.markwon.Markwon
import image2.ImageLoader
import share.OnClickShareItemListener
import java.util.Date

class ArticleTimelineItemViewHolder(
    private val binding: ArticleItemBinding,
    val imgLoader: ImageLoader,
    val featureManager: FeatureFlags,
    val sharedPrefsStorage: SharedPrefsStorage,
    private val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    private val onClickTimelineItem: TimelineItemClickListener,
    onClickSubscription: OnClickSubscription,
    private val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItem,
    private val moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: OnClickBookmarkItem,
) : TimelineViewHolder(
    binding,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
    onClickBookmarkItem,
    onClickShareItem,
) {

    override fun bind(item: TimelineUIListItem?) {
        val uiListItem = item
        this.uiListItem = uiListItem

        // The listener captures the local uiListItem, so a tap reports whatever this bind
        // received, null included.
        binding.articleContent.headerContainer.clickArea.setOnClickListener {
            onClickMarkAsReadHeader(uiListItem)
        }

        // A placeholder (null) item shows no content rather than the previous item's.
        binding.articleContent.root.isVisible = this.uiListItem?.timelineItem != null
        this.uiListItem?.timelineItem?.let { timelineItem ->
            binding.articleContent.apply {
                articleHeader.bind(
                    timelineItem = timelineItem,
                    onMoreIconClicked = moreOptionsCallback,
                    onClickAuthor = onClickTimelineItemAuthor
                )

                // A missing message yields null text, so text from a previously bound item is
                // cleared rather than kept.
                val markDownText =
                    timelineItem.relevantShareResponse?.data?.message?.let { markwon.toMarkdown(it) }

                articleText.text = markDownText
                // Only mentions that are Contact instances are linked; with no mentions list, null
                // is passed on.
                MimeTypeUtils.bindLinks(
                    articleText,
                    uiListItem?.mentions?.filterIsInstance<Contact>(),
                    linkMessageClickedHandler,
                    rootView
                )
                articleText.setLinkTextColor(ContextCompat.getColor(rootView.context, R.color.action_color))
                // Visibility checks the raw message rather than the rendered text, so a null or
                // empty message hides the view.
                articleText.isVisible = timelineItem.relevantShareResponse?.data?.message.isNullOrEmpty().not()

                // The badge needs unread true and a stickyExpiry after the current epoch millis; a
                // missing expiry counts as 0, so an unread share without expiry shows no badge. A
                // null share response gives null, which the next line treats as false.
                val showUnreadIndicator = timelineItem.relevantShareResponse?.let { it.unread == true && ((it.stickyExpiry ?: 0L) > Date().time) }
                headerContainer.unreadBadge.isVisible = (showUnreadIndicator ?: false)

                articleFooter.apply {
                    // This button in the article footer opens the item through onClickTimelineItem
                    // with this holder; it does not share.
                    shareButton.setOnClickListener { onClickTimelineItem(this@ArticleTimelineItemViewHolder) }

                    val article = timelineItem.data.article
                    // Null parts are formatted as the text "null", e.g. "null • null" when the
                    // article is missing.
                    authorLine.text = String.format("%s \u2022 %s", article?.author?.displayName, article?.app?.appName)
                    titleView.text = article?.title
                    commentIcon.isVisible = false
                    likeIcon.isVisible = false
                    imgLoader.showRoundedAvatar(
                        article?.author?.imageUrls?.avatar,
                        article?.author?.displayNameInitials,
                        article?.author?.color,
                        avatarView,
                        initialsView
                    )
                }

                // Liking needs both the item permission and the stored preference; commenting
                // needs only the item permission, and direct sharing only the feature flag.
                val canLikeItem = timelineItem.permissions?.like == true && sharedPrefsStorage.canLike()
                val canCommentItem = timelineItem.permissions?.comment == true
                val canDirectShareItem = featureManager.canCreateShare

                setFooterListeners(canLikeItem, uiListItem, canCommentItem, canDirectShareItem, sharedPrefsStorage.getSocialReactions(), featureManager, binding)

                binding.timelineFooter.apply {
                    likeButton.isVisible = false
                    // The like button is always hidden here; comment shows if commenting or the
                    // general timeline permission is allowed.
                    commentButton.isVisible =
                        canCommentItem || timelinePermissions.actionsEnabled
                }

            }
        }
    }



}
