package app.timeline

import android.text.SpannableStringBuilder
import android.view.View
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.TimelinePage
import kc.TimelineItemBinding2
import contacts.selection.MemberItem
import app.base2.FeatureFlags
import app.inject.ViewClickDispatcher
import share.OnClickShareItemListener
import image2.ImageLoader
import app.membership.TextListener
import app.views.bind.MimeTypeUtils
import java.util.Date

class TimelineItemViewHolder4(
    val binding: TimelineItemBinding2,
    val imgLoader: ImageLoader,
    featureManager: FeatureFlags,
    sharedPrefsStorage: SharedPrefsStorage,
    val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    val linkMessageClickedHandler: TextListener,
    val onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    val markwon: qo.b_2,
    onLikeTimelineItem: ChannelSyncer,
    val onClickTimelineItem: TimelineItemClickListener,
    onClickSubscription: MessageRepository,
    val moreOptionsCallback: MoreOptionCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: BookmarkClickListener2
) : TimelineItemViewHolder2(binding, onLikeTimelineItem, onClickTimelineItemAuthor, onClickSubscription, timelinePermissions, onClickBookmarkItem, onClickShareItem) {

    val featureManager: FeatureFlags = featureManager
    val sharedPrefsStorage: SharedPrefsStorage = sharedPrefsStorage

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun bind(item: MemberItem?) {
        val listItem = item as TimelineUIListItem?
        this.uiListItem = listItem

        // card
        val view = rootView
        // Listeners are set before the null checks, so they are attached even for a null item. The
        // click listener then ignores the click.
        MimeTypeUtils.setClickListener(TimelineClickListener(listItem, this, 0), view)
        val socialComponentsContainer = binding.content.socialComponents.socialComponentsContainer
        MimeTypeUtils.setClickListener(TimelineClickListener(listItem, this, 1), socialComponentsContainer)
        binding.content.header.markAsReadButton.setOnClickListener(TimelineClickListener(listItem, this, 2))
        binding.content.actionView.setOnClickListener(ViewClickDispatcher(this, 19))

        if (listItem != null) {
            listItem.let {
                val timelineItem = it.timelineItem
                // If the item or its timelineItem is null, the view keeps whatever content it was
                // last bound with.
                if (null != timelineItem) {
                    // body

                    binding.content.itemHeader.bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)

                    binding.content.messageText.let { textView ->
                        val text: SpannableStringBuilder? = timelineItem.relevantShare?.data?.text?.let { text ->
                            markwon.a(text)
                        }
                        textView.text = text

                        MimeTypeUtils.applyMentionLinks(textView, it.mentions, linkMessageClickedHandler, view)
                        textView.setLinkTextColor(
                            x4.b_2.a(
                                view.context,
                                R.color.action_color
                            )
                        )
                        // The text view is hidden when the share text is null or empty, even
                        // though the text was already assigned.
                        textView.visibility = if (!timelineItem.relevantShare?.data?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                    binding.content.header.unreadHeader.visibility =
                        if (timelineItem.relevantShare?.unread == true && (timelineItem.relevantShare?.stickyExpiry ?: 0L) > Date().time) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // header
                    val contentPreview: TimelinePage? =
                        if (timelineItem.data?.page != null) {
                            timelineItem.data?.page
                        } else {
                            timelineItem.data?.workspace
                        }

                    if (contentPreview != null) {
                        binding.content.titleText.text = contentPreview.name
                        val f = contentPreview.description
                        binding.content.descriptionText.run {
                            // A null description becomes the literal "null" text, but the view is
                            // hidden in that case.
                            text = f.toString()
                            visibility = if (f.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }
                        binding.content.visibilityText.let {
                            it.text = ""
                            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                if (contentPreview.isPublic) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp,
                                0,
                                0,
                                0
                            )
                        }
                        binding.content.memberCountText.let {
                            it.text = contentPreview.memberCount.toString()
                            MimeTypeUtils.setStartIcon(it, R.drawable.ic_bar_icon_colleagues, R.dimen.content_margin_third)
                        }

                        imgLoader.loadAvatar(
                            contentPreview.imageUrls?.avatar,
                            contentPreview.displayName,
                            contentPreview.avatarColor,
                            binding.content.avatarImage,
                            binding.content.avatarInitials
                        )
                    }

                    val permissions = timelineItem.permissions
                    // Content actions need the like permission, an unrestricted item and likes
                    // enabled. A null permissions object disables both actions and comments.
                    val showContentActions = permissions != null && permissions.like == true && timelineItem.isRestricted != true && sharedPrefsStorage.isLikeEnabled()
                    val allowComments = permissions != null && permissions.comment == true && timelineItem.isRestricted != true
                    val featureEnabled = featureManager.isFeatureEnabled()
                    // Reactions appear only on restricted items. That makes them exclusive with
                    // content actions, which require an unrestricted item.
                    val showReactions = (sharedPrefsStorage.isLikeEnabled() || sharedPrefsStorage.isReactionEnabled()) && timelineItem.isRestricted == true
                    timelineFeatureIsEnabled(
                        showContentActions,
                        listItem,
                        allowComments,
                        featureEnabled,
                        sharedPrefsStorage.isCommentEnabled(),
                        featureManager,
                        binding
                    )

                    val socialComponents = binding.content.socialComponents
                    socialComponents.reactionsBar.visibility = if (showReactions) View.VISIBLE else View.GONE
                    // The actions bar is hidden whenever reactions are shown, so only one of the
                    // two bars is visible at a time.
                    socialComponents.actionsBar.visibility =
                        if (!showReactions && timelinePermissions.actionsEnabled) View.VISIBLE else View.GONE
                    // The container is hidden only when nothing inside it could be visible.
                    socialComponents.socialComponentsContainer.visibility =
                        if (!showContentActions && !allowComments && !showReactions && !timelinePermissions.actionsEnabled) View.GONE else View.VISIBLE

                }
            }
        }

    }
}
