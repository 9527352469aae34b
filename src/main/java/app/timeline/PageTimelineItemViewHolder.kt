/*
 * Binds a timeline row that shares a page or workspace. Each bind stores the item in uiListItem,
 * attaches new click listeners, and then, only when a timeline item is present, fills the author
 * header, the markdown message, the unread header and the preview card. Last, bind works out the
 * like, comment and reaction flags from the item's permissions and the stored access settings.
 * Those flags go to the base class's timelineFeatureIsEnabled and also decide which social bars
 * are shown.
 */
package app.timeline

import android.text.SpannableStringBuilder
import android.view.View
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.TimelinePage
import com.quaranix.messenger.android.databinding.AdapterItemSharedPageCommunityBinding as TimelineItemBinding2
import androidx.core.content.ContextCompat
import app.chat.model.Contact
import io.noties.markwon.Markwon
import app.base2.FeatureFlags
import app.inject.ClickDispatcher as ViewClickDispatcher
import share.OnClickShareItemListener
import image2.ImageLoader
import app.membership.TextListener
import app.views.bind.MimeTypeUtils
import java.util.Date

class PageTimelineItemViewHolder(
    val binding: TimelineItemBinding2,
    val imgLoader: ImageLoader,
    featureManager: FeatureFlags,
    sharedPrefsStorage: SharedPrefsStorage,
    val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    val linkMessageClickedHandler: TextListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    val markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItem,
    val onClickTimelineItem: TimelineItemClickListener,
    onClickSubscription: OnClickSubscription,
    val moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: OnClickBookmarkItem
) : TimelineViewHolder(binding, onLikeTimelineItem, onClickTimelineItemAuthor, onClickSubscription, timelinePermissions, onClickBookmarkItem, onClickShareItem) {

    /**
     * bind reads both of these fields: featureManager for canCreateShare, and sharedPrefsStorage
     * for the like, reaction and comment access checks.
     */
    val featureManager: FeatureFlags = featureManager
    val sharedPrefsStorage: SharedPrefsStorage = sharedPrefsStorage

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun bind(item: TimelineUIListItem?) {
        val listItem = item
        this.uiListItem = listItem

        // card
        val view = rootView
        // Listeners are set before the null checks, so they are attached even for a null item. The
        // click listener then ignores the click.
        view.setOnClickListener(TimelineClickListener(listItem, this, 0))
        // Each TimelineClickListener gets the item as it was at this bind, this holder and a kind
        // number: 0 for the card, 1 for the social container and 2 for the mark-as-read button.
        val socialComponentsContainer = binding.content.socialComponents.socialComponentsContainer
        socialComponentsContainer.setOnClickListener(TimelineClickListener(listItem, this, 1))
        binding.content.header.markAsReadButton.setOnClickListener(TimelineClickListener(listItem, this, 2))
        // The action view gets a ClickDispatcher built from this holder and the kind 19.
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
                        val text: SpannableStringBuilder? = timelineItem.relevantShareResponse?.data?.message?.let { text ->
                            SpannableStringBuilder(markwon.toMarkdown(text))
                        }
                        // The text is set before bindLinks, so the mentions and links are applied
                        // to the rendered markdown. A null share message sets the text to null.
                        textView.text = text

                        // Only the mentions that are Contact instances are linked. If the item has
                        // no mentions, null is passed on.
                        MimeTypeUtils.bindLinks(textView, it.mentions?.filterIsInstance<Contact>(), linkMessageClickedHandler, view)
                        textView.setLinkTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.action_color
                            )
                        )
                        // The text view is hidden when the share text is null or empty, even
                        // though the text was already assigned.
                        textView.visibility = if (!timelineItem.relevantShareResponse?.data?.message.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }
                    // The unread header needs an unread share whose stickyExpiry is later than the
                    // current time in milliseconds. A null expiry counts as 0, so it hides the
                    // header. For example, an expiry 5000 ms ahead shows the header until those
                    // 5000 ms have passed.
                    binding.content.header.unreadHeader.visibility =
                        if (timelineItem.relevantShareResponse?.unread == true && (timelineItem.relevantShareResponse?.stickyExpiry ?: 0L) > Date().time) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // header
                    val contentPreview: TimelinePage? =
                        if (timelineItem.data?.page != null) {
                            // The page is used when the item has one, and the workspace otherwise.
                            // If both are null, the whole preview block is skipped and the
                            // previous title, description, counts and avatar stay on screen.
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
                        // The label text is emptied, so only the start drawable carries meaning: a
                        // globe when public_ is true, and a lock otherwise.
                        binding.content.visibilityText.let {
                            it.text = ""
                            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                if (contentPreview.public_) R.drawable.ic_globe_12dp else R.drawable.ic_lock_n200_12dp,
                                0,
                                0,
                                0
                            )
                        }
                        binding.content.memberCountText.let {
                            // A null subscription count is shown as "0".
                            it.text = (contentPreview.subscriptions ?: 0).toString()
                            // The drawable padding is set after the drawable, taken from the
                            // content_margin_third dimension.
                            it.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_bar_icon_colleagues, 0, 0, 0).also { _ -> it.compoundDrawablePadding = it.resources.getDimensionPixelSize(R.dimen.content_margin_third) }
                        }

                        // The avatar URL, the initials, the color and both target views are all
                        // handed to the image loader. Which of the views ends up showing something
                        // is decided there.
                        imgLoader.showRoundedAvatar(
                            contentPreview.imageUrls?.avatar,
                            contentPreview.displayNameInitials,
                            contentPreview.color,
                            binding.content.avatarImage,
                            binding.content.avatarInitials
                        )
                    }

                    val permissions = timelineItem.permissions
                    // Content actions need the like permission, an unrestricted item and likes
                    // enabled. A null permissions object disables both actions and comments.
                    val showContentActions = permissions != null && permissions.like == true && timelineItem.restricted != true && sharedPrefsStorage.canLike()
                    // Unlike showContentActions, comments do not check a stored access setting,
                    // only the permission and the restriction.
                    val allowComments = permissions != null && permissions.comment == true && timelineItem.restricted != true
                    val featureEnabled = featureManager.canCreateShare
                    // Reactions appear only on restricted items. That makes them exclusive with
                    // content actions, which require an unrestricted item.
                    val showReactions = (sharedPrefsStorage.canLike() || sharedPrefsStorage.isReactionEnabled()) && timelineItem.restricted == true
                    // The three flags, the stored comment access, the feature flags and the
                    // binding are passed to the base class method in this order.
                    timelineFeatureIsEnabled(
                        showContentActions,
                        listItem,
                        allowComments,
                        featureEnabled,
                        sharedPrefsStorage.canCreateComment(),
                        featureManager,
                        binding
                    )

                    val socialComponents = binding.content.socialComponents
                    // Worked case: on a restricted item with canLike true, showReactions is true.
                    // The reactions bar is shown and the actions bar is hidden, and the container
                    // stays visible. On an unrestricted item without like permission whose
                    // actionsEnabled is false, all four conditions are false, so the container is
                    // hidden.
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
