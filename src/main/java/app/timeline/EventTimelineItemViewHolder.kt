/*
 * Binds a shared-event timeline entry into its card. It fills in the author header, the Markdown
 * share message with mention links, the mark-as-read banner, the cover image, and the event title,
 * date, time, range badge and name. It then derives like, comment, share and bulk-comment rights
 * from item permissions, stored preferences and feature flags. Those rights drive the footer
 * listeners and the visibility of the action row's parts. Click handlers are wired before the
 * content, so they are set even when no item is bound.
 */
package app.timeline

import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.formatDate
import app.analytics.formatTime
import app.base2.FeatureFlags
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedEventBinding as TimelineBinding
import app.chat.model.Contact
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import share.OnClickShareItemListener
import app.util.AppUtils
import app.views.bind.MimeTypeUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import image2.ImageLoader
import io.noties.markwon.Markwon as MarkdownRenderer
import java.util.Date
import java.util.Locale

/**
 * Seven of the dependencies go to TimelineViewHolder. The rest, plus binding and the author
 * handler, are kept in the private fields below.
 */
internal class EventTimelineItemViewHolder(

    binding: TimelineBinding,
    imgLoader: ImageLoader,
    featureManager: FeatureFlags,
    sharedPrefsStorage: SharedPrefsStorage,
    onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    linkMessageClickedHandler: TextListener,
    markwon: MarkdownRenderer,
    onLikeTimelineItem: OnLikeTimelineItem,
    onClickTimelineItem: TimelineItemClickListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    onClickSubscription: OnClickSubscription,
    moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: OnClickBookmarkItem,

    ) : TimelineViewHolder(
    binding,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
    onClickBookmarkItem,
    onClickShareItem
) {
    private val binding: TimelineBinding
    private val imageLoader: ImageLoader
    private val featureManager: FeatureFlags

    private val sharedPrefs: SharedPrefsStorage

    private val markAsReadHandler: OnMarkAsReadHeaderClickListener

    private val linkClickHandler: TextListener

    private val markwon: MarkdownRenderer

    private val timelineItemClickHandler: TimelineItemClickListener

    private val authorClickHandler: AuthorClickListener

    private val moreOptionsHandler: MoreOptionsCallback

    /**
     * The fields above have no initializers, so each one must be assigned here before bind can use
     * it.
     */
    init {
        this.imageLoader = imgLoader
        this.featureManager = featureManager
        this.sharedPrefs = sharedPrefsStorage
        this.markAsReadHandler = onClickMarkAsReadHeader
        this.timelineItemClickHandler = onClickTimelineItem
        this.authorClickHandler =  onClickTimelineItemAuthor
        this.binding = binding
        this.linkClickHandler = linkMessageClickedHandler
        this.markwon = markwon
        this.moreOptionsHandler = moreOptionsCallback
    }

    /**
     * With a null dt, only the listeners are set. The root click then passes a null timeline item,
     * and no content is bound.
     */
    public override fun bind(dt: TimelineUIListItem?) {
        val item = dt
        uiListItem = item

        val root = binding.root
        // This lambda reads uiListItem when the click happens, while the mark-as-read lambda uses
        // the item captured at this bind. Both are reset on every bind, so both see the same
        // entry.
        root.setOnClickListener { timelineItemClickHandler.onClickTimelineItem(uiListItem?.timelineItem, root) }
        val header = binding.header
        header.markAsReadBanner.markAsReadButton.setOnClickListener {
            markAsReadHandler(item)
        }
        header.eventCard.setOnClickListener { timelineItemClickHandler.onClickTimelineItem(uiListItem?.timelineItem, header.eventCard) }

        uiListItem?.let {
            // If timelineItem is null, none of the views below are updated, so they keep their
            // earlier values.
            if (it.timelineItem != null) {
                val dt = it.timelineItem
                header.authorHeader.bind(
                    dt!!,
                    moreOptionsHandler,
                    authorClickHandler
                )

                // If any link in the share chain is null, content is null and the message text is
                // cleared.
                val content = dt.relevantShareResponse?.data?.message?.let { text -> markwon.toMarkdown(text) }
                val message = header.message
                message.setText(content)
                // Only mentions of type Contact become links. They come from the list item, not
                // from the timeline item.
                MimeTypeUtils.bindLinks(
                    message,
                    item?.mentions?.filterIsInstance<Contact>(),
                    linkClickHandler,
                    rootView
                )
                message.setLinkTextColor(
                    ContextCompat.getColor(
                        rootView.context,
                        R.color.action_color
                    )
                )
                // The message stays hidden when the raw text is null or empty, even if Markdown
                // rendering returned something.
                message.setVisibility(if (dt.relevantShareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE)

                // Shown while the share is unread and its sticky period has not expired
                header.markAsReadBanner.root.visibility =
                    if (dt.relevantShareResponse?.unread == true && (dt.relevantShareResponse?.stickyExpiry ?: 0L) > Date().time) View.VISIBLE else View.GONE

                val `val` = dt.data

                val s = `val`?.sharedEvent
                // Timeline Event Item
                val imgView = header.eventImage
                val dataImg = s?.imageUrls

                val imgUrl = dataImg?.cover
                // The image shows only for a non-blank cover URL, so a URL of spaces hides it just
                // like a missing one.
                if (s != null && dataImg != null && imgUrl != null && !imgUrl.isBlank()) {
                    imageLoader.load(imgUrl).into(imgView)
                    imgView.visibility = View.VISIBLE

                } else {
                    imgView.visibility = View.GONE
                }

                header.eventTitle.setText(s?.name)
                // also returns its non-null receiver, so the run branch below executes only when
                // startDate is null. It clears both fields left from an earlier bind.
                s?.startDate?.also {
                    val startDate = formatDate(it, Locale.getDefault())
                    header.eventDate.setText(startDate)
                    val startTime = formatTime(it, Locale.getDefault())
                    header.eventTime.setText(startTime)
                }
                    ?: kotlin.run {
                        header.eventDate.text = null
                        header.eventTime.text = null
                    }

                // A missing start or end date is passed as an empty string and a missing fullDay
                // as false, rather than skipping the badge.
                val eventBadge = AppUtils.formatDateRange(
                    s?.startDate ?:"",
                    s?.endDate ?:"",
                    Locale.getDefault(),
                        s?.fullDay ?:false)

                header.eventBadge.setText(eventBadge)

                val eventName = s?.name
                header.eventName.setText(eventName)


                val permissions: PermissionsResponse? = dt.permissions
                val f = sharedPrefs
                // restricted is compared with != true, so a null restricted counts as
                // unrestricted. For example, like = true, restricted = null and prefs allowing
                // likes give canLike = true.
                val canLike =
                    permissions != null && permissions.like == true && dt.restricted != true && f.canLike()
                // Share rights come only from the feature flag, not from the item's permissions.
                val canShare = featureManager.canCreateShare
                val canComment =
                    permissions != null && permissions.comment == true && dt.restricted != true
                // Bulk comment requires a restricted item. canLike and canComment require the
                // opposite, so bulk comment never appears alongside them. For example, restricted
                // = true with prefs allowing comments gives canBulkComment = true and the other
                // two false.
                val canBulkComment =
                    (f.canLike() || f.canCreateComment()) && dt.restricted == true
                setFooterListeners(
                    canLike,
                    item,
                    canComment,
                    canShare,
                    f.getSocialReactions(),
                    featureManager,
                    binding
                )

                val row4Binding = binding.actionRow
                row4Binding.bulkCommentButton.visibility = if (canBulkComment) View.VISIBLE else View.GONE

                // Extra actions are hidden whenever bulk comment is shown, or when timeline
                // actions are disabled.
                val isEmpty = canBulkComment || !timelinePermissions.actionsEnabled
                row4Binding.extraActions.visibility = if (isEmpty) View.GONE else View.VISIBLE

                // The whole action row hides only when no action remains. For example, a
                // restricted item whose prefs deny likes and comments, with actions disabled,
                // hides it.
                val isEmpty2 =
                    !canLike && !canComment && !canBulkComment && !timelinePermissions.actionsEnabled
                row4Binding.actionsLayout.visibility = if (isEmpty2) View.GONE else View.VISIBLE
            }

        }
    }

    companion object {
        public val DEFAULT_INDEX: Int = 0
    }
}
