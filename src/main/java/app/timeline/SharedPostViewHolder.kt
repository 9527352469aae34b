/*
 * Binds a timeline item that re-shares another post. The originalPost section shows the shared
 * post: praise or poll content, markdown text with links, its header, an image gallery, other
 * previews and a translate toggle. The outer sharerHeader and shareText show the sharer's part,
 * taken from relevantShareResponse. All content binding runs only when the item has a
 * timelineItem. Permission flags, derived from the item's permissions and the stored user id and
 * abilities, feed setFooterListeners and set which footer views are visible.
 */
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
import image.OnListChangeListener
import image2.ImageLoader
import praise.praiseActionText
import praise.recipientNames
import app.chat.model.Contact
import app.timeline.detail.isImage
import app.timeline.detail.isPreviewable
import app.timeline.detail.sortType
import app.timeline.detail.toContact
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharePostBinding as SharedPostBinding
import app.data.TranslationsRepository
import coil.ImageLoader as CoilImageLoader
import io.noties.markwon.Markwon as MarkdownRenderer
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
    onClickTimelineItemAuthor: AuthorClickListener,
    onClickShareItem: OnClickShareItemListener,
    onClickSubscription: OnClickSubscription,
    private val markwon: MarkdownRenderer,
    onLikeTimelineItem: OnLikeTimelineItem,
    private val moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    onClickBookmarkItem: OnClickBookmarkItem,
    private val translationsRepository: TranslationsRepository,
    private val onClickTranslate: TranslateClickListener,
    private val imageUrlFormatter: UrlResolver,
    private val coilImageLoader: CoilImageLoader,
    val onClickTimelineItem: TimelineItemClickListener,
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
        // This reads the uiListItem field at click time, so the click goes to the most recently
        // bound item; a null field means nothing happens.
        binding.sharedContent.stickyHeader.markAsReadButton.setOnClickListener {
            if (uiListItem != null) {
                onClickMarkAsReadHeader.onClick(uiListItem!!, this)
            }
        }

        // A placeholder (null) item shows no content rather than the previous item's.
        binding.sharedContent.root.isVisible = uiListItem?.timelineItem != null
        // When timelineItem is null, nothing below runs, so the inner views keep their earlier
        // values and are hidden only through the root.
        uiListItem?.timelineItem?.let { timelineItem ->
            val isPraise = timelineItem.itemType == TimelineItemType.PRAISE
            binding.sharedContent.originalPost.apply {
                // Non-praise items hide the praise view explicitly, so a view set up earlier for a
                // praise item does not stay visible.
                praiseView.isVisible = isPraise
                if (isPraise) {
                    praiseView.setContent {
                        LikesSectionContent(
                            likeItem = timelineItem,
                            sharedPostViewHolder = this@SharedPostViewHolder,
                            uiListItem = uiListItem
                        )
                    }
                }
                val timelinePolls = timelineItem.data?.polls
                // The poll shows only when the polls list is non-null and non-empty and the
                // feature flag is on; otherwise it is hidden.
                if (timelinePolls != null && timelinePolls.isNotEmpty() && featureManager.isTimelinePollsEnabled) {
                    pollView.isVisible = true
                    pollView.setContent {
                        PollContent(
                            timelineItem = timelineItem,
                            sharedPostViewHolder = this@SharedPostViewHolder,
                            uiListItem = uiListItem
                        )
                    }
                } else {
                    pollView.isVisible = false
                }

                // For praise, the markdown is the bold author name, the action text for the praise
                // type, then the joined recipient names; a null praisedSenders list leaves builder
                // null.
                val builder = if (isPraise) {
                    timelineItem.praisedSenders?.let { senders ->
                        val authorName = timelineItem.author?.displayName
                        val toInterpunct = praiseActionText(
                            translationsRepository,
                            timelineItem.data?.praise?.type
                        )
                        val joinedNames = recipientNames(senders)
                        markwon.toMarkdown("**$authorName** $toInterpunct $joinedNames")
                    }
                } else {
                    // A null message leaves builder null, as does a praise item with no senders.
                    timelineItem.data?.message?.let {
                        markwon.toMarkdown(it)
                    }

                }

                val linkedString = builder
                val root = rootView
                // With a null builder, postText, its links and readMore keep whatever a previous
                // bind set.
                linkedString?.let {
                    postText.text = it
                    MimeTypeUtils.bindLinks(
                        postText,
                        if (isPraise) timelineItem.praisedSenders?.map { sender -> sender.toContact() } else uiListItem?.mentions?.filterIsInstance<Contact>(),
                        linkMessageClickedHandler,
                        root
                    )

                    postText.setLinkTextColor(ContextCompat.getColor(root.context, R.color.action_color))

                    // readMore appears only when the rendered text ends with the ellipsis
                    // character; empty text hides it instead of calling last(), which would throw.
                    readMore.isVisible = it.isNotEmpty() && it.last() == '\u2026'
                }

                postHeader.bind(timelineItem, moreOptionsCallback, onClickTimelineItemAuthor)
                // The sharer header gets a copy whose type is SHARED_POST, while postHeader above
                // keeps the item's own type.
                binding.sharedContent.sharerHeader.bind(
                    timelineItem.copy(itemType = TimelineItemType.SHARED_POST),
                    moreOptionsCallback,
                    onClickTimelineItemAuthor
                )

                // The sharer's comment comes from relevantShareResponse; if it is missing, the
                // text is set to null and the view is hidden below.
                val messageBuilder = timelineItem.relevantShareResponse?.data?.message?.let {
                    markwon.toMarkdown(it)
                }
                // markdown text of the shared post.
                binding.sharedContent.shareText.apply {
                    text = messageBuilder
                    MimeTypeUtils.bindLinks(this, uiListItem?.mentions?.filterIsInstance<Contact>(), linkMessageClickedHandler, root)
                    setLinkTextColor(
                        ContextCompat.getColor(
                            root.context, R.color.action_color
                        )
                    )

                    // The view is hidden when the message is null or empty, even though the text
                    // and links were already set above.
                    isVisible = !timelineItem.relevantShareResponse?.data?.message.isNullOrEmpty()
                }


                // included sticky banner.
                binding.sharedContent.stickyHeader.root.isVisible =
                    (timelineItem.stickyExpiry ?: 0) > Date().time || timelineItem.relevantShareResponse?.unread == true && (timelineItem.relevantShareResponse?.stickyExpiry
                        ?: 0) > Date().time

                // image gallery.
                val list =
                    timelineItem.attachments?.let {
                        // Only image attachments that can be previewed go to the gallery, each as
                        // its downloadUrl or, if that is null, its localUri; the other attachments
                        // go to the previews list below, so each attachment appears in only one
                        // place.
                        it.filter { item -> item.isImage() && item.isPreviewable() }
                            .map { item -> item.downloadUrl ?: item.localUri }
                    }
                // A null attachments list leaves the gallery's visibility and content as they
                // were.
                list?.let { attachmentPaths ->
                    galleryView.run {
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

                            // The cast throws ClassCastException unless the gallery's layout
                            // params are ConstraintLayout.LayoutParams.
                            val params = (galleryView.layoutParams as ConstraintLayout.LayoutParams)
                            // Sixteen is multiplied by density, so on a density of 2.0 each
                            // margin becomes 32 pixels and on 3.0 it becomes 48.
                            params.marginStart =
                                (16f * Resources.getSystem().displayMetrics.density).toInt()
                            params.marginEnd =
                                (16f * Resources.getSystem().displayMetrics.density).toInt()
                            params.bottomMargin =
                                (16f * Resources.getSystem().displayMetrics.density).toInt()
                            // Changed margins take effect only after a new layout pass, which this
                            // requests.
                            galleryView.requestLayout()
                        } else {
                            isVisible = false
                        }

                    }
                }

                val permissions = timelineItem.permissions
                // Sharing depends only on the feature flag, not on the item's own permissions or
                // authorship.
                val hasSharePermissions = featureManager.canCreateShare
                val hasLikePermissions = permissions?.like == true
                        && timelineItem.author?.id != sharedPrefsStorage.getUserId()
                        && sharedPrefsStorage.canLike()
                val hasCommentPermissions =
                    permissions?.comment == true
                            && timelineItem.author?.id != sharedPrefsStorage.getUserId()
                // Only the author can see reactions, and only if they can like or create comments.
                val has100ReactionPermissions = (sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment())
                        && timelineItem.author?.id == sharedPrefsStorage.getUserId()
                setFooterListeners(
                    hasLikePermissions,
                    uiListItem,
                    hasCommentPermissions,
                    hasSharePermissions,
                    sharedPrefsStorage.getSocialReactions(),
                    featureManager,
                    binding
                )
                // Unlike the survey holder, this shows the listing whenever the author flag is
                // true.
                binding.footer.likeListing.isVisible = has100ReactionPermissions
                binding.footer.moreButton.isVisible =
                    has100ReactionPermissions.not() && timelinePermissions.actionsEnabled
                // There is no restricted check here, so only the four flags decide whether the bar
                // is visible.
                binding.footer.actionBar.isVisible =
                    hasLikePermissions || hasCommentPermissions || has100ReactionPermissions || timelinePermissions.actionsEnabled

                // The previews are ordered as link previews by position, then video previews by
                // sortType, then the remaining attachments in their original order; for example,
                // links at positions 2 and 1 come first, as 1 then 2.
                val list2 = mutableListOf<Any>()
                timelineItem.linkPreviews?.let { list2.addAll(it.sortedBy { linkItemUIModel -> linkItemUIModel.position }) }
                timelineItem.videoPreviews?.let { list2.addAll(it.sortedBy { fileItemUIModel -> fileItemUIModel.sortType }) }
                timelineItem.attachments?.filterNot { attachmentUIModel -> attachmentUIModel.isImage() && attachmentUIModel.isPreviewable() }
                    ?.let { list2.addAll(it) }

                previews.run {
                    if (list2.isNotEmpty()) {
                        isVisible = true
                        // The cast throws unless the previews list's adapter is a
                        // TimelineDetailsLinkAndAttachmentPreviewAdapter; notifyDataSetChanged
                        // redraws every row after the items are replaced.
                        val adapter = adapter as TimelineDetailsLinkAndAttachmentPreviewAdapter
                        adapter.items = list2
                        adapter.notifyDataSetChanged()
                    } else {
                        isVisible = false
                    }
                }

                MimeTypeUtils.setVisible(
                    translate,
                    timelineItem.isTranslatable
                )

                // When the item is already translated, the button offers to show the original; in
                // every other case, including a null translated value, it offers translation.
                translate.setText(
                    if (timelineItem.data?.translated == true) translationsRepository.getStringBlocking(
                        R.string.show_original
                    )
                    else translationsRepository.getStringBlocking(R.string.translate)
                )

                translate.setOnClickListener {
                    // The click passes the timelineItem captured during this bind, not the current
                    // uiListItem field.
                    onClickTranslate.onClick(timelineItem, this@SharedPostViewHolder)
                }
            }

        }
    }

}
