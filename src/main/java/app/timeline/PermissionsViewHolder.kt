package app.timeline

import androidx.core.view.isVisible
import app.base2.FeatureFlags
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import contacts.selection.MemberItem
import image2.ImageLoader
import kc.PermissionsBinding
import lg.TranslationsRepository
import share.OnClickShareItemListener
import java.util.Date

class PermissionsViewHolder(
    private val binding: PermissionsBinding,
    imgLoader: ImageLoader,
    private val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    onLikeTimelineItem: ChannelSyncer,
    onClickSubscription: MessageRepository,
    moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    translationsRepository: TranslationsRepository,
    onClickBookmarkItem: BookmarkClickListener2,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val featureManager: FeatureFlags,
) : TimelineItemViewHolder2(
    binding,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
    onClickBookmarkItem,
    onClickShareItem
) {

    override fun bind(item: MemberItem) {
        uiListItem = item as TimelineUIListItem

        binding.t.d.text = uiListItem?.timelineItem?.data?.title
        binding.t.c.text = uiListItem?.timelineItem?.data?.subtitle
        binding.t.b.text = uiListItem?.timelineItem?.data?.buttonLabel

        binding.r.s.setOnClickListener {
            if (uiListItem != null) {
                onClickMarkAsReadHeader.onClick(uiListItem!!, this)
            }
        }

        val uiItem = uiListItem
        // The handler captures the item bound now, unlike the mark-as-read listener, which reads
        // the current field at click time.
        binding.t.b.setOnClickListener {
            if (uiItem != null){
                uiItem.timelineItem?.data?.button?.url?.let { url -> linkMessageClickedHandler.onLinkClicked(url) }
            }
        }

        val permissions = uiListItem?.timelineItem?.permissions
        val peopleAllowedToComment = uiListItem?.timelineItem?.isRestricted == true

        // Own items can never be liked or commented; they fall back to the reactions summary flag
        // instead.
        val hasCommentPermission = permissions?.comment == true
                && uiListItem?.timelineItem?.isOwnItem != true
        val hasLikePermissions = permissions?.like == true
                && uiListItem?.timelineItem?.isOwnItem != true
                && sharedPrefsStorage.canLike()
        val should100ReactionsBeVisible = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment())
                && uiListItem?.timelineItem?.isOwnItem == true
        // Only the post's own sticky expiry counts here; an unset expiry is treated as 0 and hides
        // the banner.
        binding.r.d.isVisible = uiListItem?.timelineItem?.sticky == true
                && (uiListItem?.timelineItem?.stickyUntil ?: 0) > Date().time
        // Share is always passed as false, so this card never offers a share action.
        bindSocialActions(
            hasLikePermissions,
            uiListItem,
            hasCommentPermission,
            false,
            sharedPrefsStorage.getSocialReactions(),
            featureManager,
            binding
        )
        // The reactions summary is always hidden here even when should100ReactionsBeVisible is
        // true; that flag only suppresses the alternate action.
        binding.u.u.isVisible = false
        binding.u.A.isVisible = should100ReactionsBeVisible.not() && timelinePermissions.allowed
        // A restricted item hides the whole action row whatever the permissions are.
        binding.u.y.isVisible =
            (hasLikePermissions || hasCommentPermission || should100ReactionsBeVisible || timelinePermissions.allowed) && !peopleAllowedToComment
    }
}
