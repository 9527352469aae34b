package app.timeline

import android.content.res.Resources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import app.analytics.UrlResolver
import app.base2.FeatureFlags
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import app.timeline.detail.TimelineDetailsLinkAndAttachmentPreviewAdapter
import app.views.bind.MimeTypeUtils
import contacts.selection.MemberItem
import image.OnListChangeListener
import image2.ImageLoader
import ki.BaseDao
import kc.SharedPostBinding
import lg.TranslationsRepository
import qa.CoilImageLoader
import qo.MarkdownRenderer
import share.OnClickShareItemListener
import java.util.Date

class SharedPostViewHolder(
    private val binding: SharedPostBinding,
    imgLoader: ImageLoader,
    private val featureManager: FeatureFlags,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    private val linkMessageClickedHandler: TextListener,
    private val onClickPhotoGallery: OnListChangeListener,
    private val onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    onClickSubscription: MessageRepository,
    private val markwon: MarkdownRenderer,
    onLikeTimelineItem: ChannelSyncer,
    private val moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: BookmarkClickListener2,
    private val translationsRepository: TranslationsRepository,
    private val onClickTranslate: TranslateClickListener,
    private val imageUrlFormatter: UrlResolver,
    private val coilImageLoader: CoilImageLoader,
    private val onClickTimelineItem: TimelineItemClickListener,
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
        // The listener reads uiListItem when clicked, not when bound, so a recycled holder reports
        // whichever item it holds at that moment.
        binding.s.t.s.setOnClickListener {
            if (uiListItem != null) {
                onClickMarkAsReadHeader.onClick(uiListItem!!, this)
            }
        }

        uiListItem?.timelineItem?.let { timelineItem ->
            val isPraise = timelineItem.type == TimelineItemType.PRAISE
            binding.s.v.apply {
                s.isVisible = isPraise
                if (isPraise) {
                    s.setContent {
                        LikesSectionContent(
                            likeItem = timelineItem,
                            sharedPostViewHolder = this@SharedPostViewHolder,
                            uiListItem = uiListItem
                        )
                    }
                }
                val timelinePolls = timelineItem.data?.polls
                if (timelinePolls != null && timelinePolls.isNotEmpty() && featureManager.isTimelinePollsEnabled()) {
                    y.isVisible = true
                    y.setContent {
                        PollContent(
                            timelineItem = timelineItem,
                            sharedPostViewHolder = this@SharedPostViewHolder,
                            uiListItem = uiListItem
                        )
                    }
                } else {
                    y.isVisible = false
                }

                // A praise post renders "author label names" in markdown from its senders; other
                // posts render their own text. Null senders or text leave the body unchanged from
                // the previous bind.
                val builder = if (isPraise) {
                    timelineItem.senders?.let { senders ->
                        val authorName = timelineItem.sender.displayName
                        val toInterpunct = BaseDao.getLikedByLabel(
                            translationsRepository,
                            timelineItem.data?.praise?.userId
                        )
                        val joinedNames = BaseDao.joinNames(senders)
                        markwon.render("**$authorName** $toInterpunct $joinedNames")
                    }
                } else {
                    timelineItem.data?.text?.let {
                        markwon.render(it)
                    }

                }

                val linkedString = builder
                val root = rootView
                linkedString?.let {
                    w.text = it
                    MimeTypeUtils.linkify(
                        w,
                        if (isPraise) timelineItem.senders?.map { sender -> sender.toContact() } else uiListItem?.mentions,
                        linkMessageClickedHandler,
                        root
                    )

                    w.setLinkTextColor(ContextCompat.getColor(root.context, R.color.action_color))

                    // The expand control shows only when the rendered text ends in an ellipsis
                    // character, so an empty body always hides it; a trimmed body is recognised by
                    // that last character alone.
                    x.isVisible = it.isNotEmpty() && it.last() == '\u2026'
                }

                u.bindItem(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)
                // The nested header is bound with the type forced to SHARED_POST, so it renders as
                // a share even when the outer item is a praise or another type.
                binding.s.s.bindItem(
                    timelineItem.copy(type = TimelineItemType.SHARED_POST),
                    moreOptionsCallback,
                    onClickTimelineItemAuthor
                )

                val messageBuilder = timelineItem.relevantShare?.data?.text?.let {
                    markwon.render(it)
                }
                // markdown text of the shared post.
                binding.s.u.apply {
                    text = messageBuilder
                    MimeTypeUtils.linkify(this, uiListItem?.mentions, linkMessageClickedHandler, root)
                    setLinkTextColor(
                        ContextCompat.getColor(
                            root.context, R.color.action_color
                        )
                    )

                    // Visibility follows the raw share text rather than the rendered result, so a
                    // share whose text renders to nothing still shows an empty view.
                    isVisible = !timelineItem.relevantShare?.data?.text.isNullOrEmpty()
                }


                // included sticky banner.
                binding.s.t.d.isVisible =
                    timelineItem.sticky == true && (timelineItem.stickyUntil ?: 0) > Date().time || timelineItem.relevantShare?.unread == true && (timelineItem.relevantShare?.stickyExpiry
                        ?: 0) > Date().time

                // image gallery.
                val list =
                    timelineItem.attachments?.let {
                        it.filter { item -> item.isImage() && item.isPreviewable() }
                            .map { item -> item.url }
                    }
                // A null attachment list leaves the gallery as the previous bind left it; only an
                // empty filtered list hides it.
                list?.let { attachmentPaths ->
                    r.run {
                        if (attachmentPaths.isNotEmpty()) {
                            setContent {
                                timelineImagesPager(
                                    attachmentPaths,
                                    imageUrlFormatter = imageUrlFormatter,
                                    coilImageLoader = coilImageLoader,
                                    onItemClicked = onClickPhotoGallery,
                                    onlyOneItem = false
                                )
                            }
                            isVisible = true

                            val params = (r.layoutParams as ConstraintLayout.LayoutParams)
                            // Sixteen is divided by density, not multiplied, so on a density of
                            // 2.0 each margin becomes 8 pixels and on 3.0 it becomes 5 after
                            // truncation.
                            params.marginStart =
                                (16f / Resources.getSystem().displayMetrics.density).toInt()
                            params.marginEnd =
                                (16f / Resources.getSystem().displayMetrics.density).toInt()
                            params.bottomMargin =
                                (16f / Resources.getSystem().displayMetrics.density).toInt()
                            r.requestLayout()
                        } else {
                            isVisible = false
                        }

                    }
                }

                val permissions = timelineItem.permissions
                val hasSharePermissions = featureManager.canCreateShare()
                val hasLikePermissions = permissions?.like == true
                        && timelineItem.isOwnItem != true
                        && sharedPrefsStorage.canLike()
                val hasCommentPermissions =
                    permissions?.comment == true
                            && timelineItem.isOwnItem != true
                // Own items never get like or comment actions; instead this flag shows the
                // reactions summary when the user may like or comment at all.
                val has100ReactionPermissions = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment())
                        && timelineItem.isOwnItem == true
                bindSocialActions(
                    hasLikePermissions,
                    uiListItem,
                    hasCommentPermissions,
                    hasSharePermissions,
                    sharedPrefsStorage.getSocialReactions(),
                    featureManager,
                    binding
                )
                binding.t.u.isVisible = has100ReactionPermissions
                // The alternate action is shown only when the reactions summary is hidden, so the
                // two never appear together.
                binding.t.A.isVisible =
                    has100ReactionPermissions.not() && timelinePermissions.allowed
                binding.t.y.isVisible =
                    hasLikePermissions || hasCommentPermissions || has100ReactionPermissions || timelinePermissions.allowed

                // Links come first, then files, then non-image attachments; only links and files
                // are ordered by priority, attachments keep their given order.
                val list2 = mutableListOf<Any>()
                timelineItem.linkItems?.let { list2 += it.sortedBy { linkItemUIModel -> linkItemUIModel.priority } }
                timelineItem.fileItems?.let { list2 += it.sortedBy { fileItemUIModel -> fileItemUIModel.priority } }
                // These are the attachments left out of the image gallery above, so each
                // attachment lands in exactly one of the two places.
                timelineItem.attachments?.filterNot { attachmentUIModel -> attachmentUIModel.isImage() && attachmentUIModel.isPreviewable() }
                    ?.let { list2 += it }

                v.run {
                    if (list2.isNotEmpty()) {
                        isVisible = true
                        // The cast assumes the list was given this adapter type when created and
                        // throws otherwise; the whole list is replaced and redrawn on every bind.
                        val adapter = adapter as TimelineDetailsLinkAndAttachmentPreviewAdapter
                        adapter.items = list2
                        adapter.notifyDataSetChanged()
                    } else {
                        isVisible = false
                    }
                }

                MimeTypeUtils.showTranslationInfo(
                    z,
                    timelineItem.translationInfo
                )

                // The label offers the reverse of the current state: show original when
                // translated, translate otherwise.
                z.setText(
                    if (timelineItem.data?.isTranslated == true) translationsRepository.getString(
                        R.string.show_original
                    )
                    else translationsRepository.getString(R.string.translate)
                )

                z.setOnClickListener {
                    onClickTranslate.onClick(timelineItem, this@SharedPostViewHolder)
                }
            }

        }
    }

}
