/*
 * Binds a timeline item shown as a survey card. It fills the card's title, subtitle and button
 * label from the item's data and wires the card button and the sticky header's mark-as-read
 * button. It then works out like, comment and reaction-listing rights by comparing the author with
 * the stored user id and checking the stored like and comment abilities. These flags go to
 * setFooterListeners, with sharing passed as false, and decide which footer views are shown.
 */
package app.timeline

import androidx.core.view.isVisible
import app.base2.FeatureFlags
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import image2.ImageLoader
import com.quaranix.messenger.android.databinding.AdapterItemSurveyBinding as PermissionsBinding
import app.data.TranslationsRepository
import share.OnClickShareItemListener
import java.util.Date

class PermissionsViewHolder(
    private val binding: PermissionsBinding,
    imgLoader: ImageLoader,
    private val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    onLikeTimelineItem: OnLikeTimelineItem,
    onClickSubscription: OnClickSubscription,
    moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    translationsRepository: TranslationsRepository,
    onClickBookmarkItem: OnClickBookmarkItem,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val featureManager: FeatureFlags,
) : TimelineViewHolder(
    binding,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
    onClickBookmarkItem,
    onClickShareItem
) {

    override fun bind(item: TimelineUIListItem?) {
        uiListItem = item

        binding.surveyCard.surveyTitle.text = uiListItem?.timelineItem?.data?.title
        binding.surveyCard.surveySubtitle.text = uiListItem?.timelineItem?.data?.subtitle
        binding.surveyCard.surveyButton.text = uiListItem?.timelineItem?.data?.buttonLabel

        // The listener reads the uiListItem field when clicked, not when bound, so it reports
        // whatever item the holder was last bound to, and a null field makes the click do nothing.
        binding.stickyHeader.markAsReadButton.setOnClickListener {
            if (uiListItem != null) {
                onClickMarkAsReadHeader.onClick(uiListItem!!, this)
            }
        }

        // Copying the item to a local lets the button keep this bind's URL even if the field
        // changes later; a null item, data or buttonUrl makes the click do nothing.
        val uiItem = uiListItem
        binding.surveyCard.surveyButton.setOnClickListener {
            if (uiItem != null){
                uiItem.timelineItem?.data?.buttonUrl?.let { url -> linkMessageClickedHandler.onText(url) }
            }
        }

        val permissions = uiListItem?.timelineItem?.permissions
        // When the item is restricted, the action bar is hidden further down whatever the other
        // flags say.
        val peopleAllowedToComment = uiListItem?.timelineItem?.restricted == true

        // Authors can never comment on or like their own item: if the author id equals the stored
        // user id, both flags are false even when the permissions allow them.
        val hasCommentPermission = permissions?.comment == true
                && uiListItem?.timelineItem?.author?.id != sharedPrefsStorage.getUserId()
        val hasLikePermissions = permissions?.like == true
                && uiListItem?.timelineItem?.author?.id != sharedPrefsStorage.getUserId()
                && sharedPrefsStorage.canLike()
        // Only the author can get the reaction-listing flag, and only if they can like or comment.
        val should100ReactionsBeVisible = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment())
                && uiListItem?.timelineItem?.author?.id == sharedPrefsStorage.getUserId()
        // A null expiry counts as 0, so the header shows only while the expiry, in epoch
        // milliseconds, is later than the current time.
        binding.stickyHeader.root.isVisible =
                (uiListItem?.timelineItem?.stickyExpiry ?: 0) > Date().time
        setFooterListeners(
            hasLikePermissions,
            uiListItem,
            hasCommentPermission,
            false,
            sharedPrefsStorage.getSocialReactions(),
            featureManager,
            binding
        )
        // The listing stays hidden here even when should100ReactionsBeVisible is true; that flag
        // only hides the more button and can keep the action bar visible.
        binding.footer.likeListing.isVisible = false
        binding.footer.moreButton.isVisible = should100ReactionsBeVisible.not() && timelinePermissions.actionsEnabled
        // Example: a restricted item with actionsEnabled true still hides the bar, because the
        // negated restricted check is combined with AND.
        binding.footer.actionBar.isVisible =
            (hasLikePermissions || hasCommentPermission || should100ReactionsBeVisible || timelinePermissions.actionsEnabled) && !peopleAllowedToComment
    }
}
