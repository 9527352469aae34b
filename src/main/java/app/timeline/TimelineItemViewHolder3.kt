package app.timeline

import android.view.View
import androidx.core.content.ContextCompat
import java.util.ArrayList
import java.util.Date
import app.databinding.TimelineFooterBinding
import app.data.TranslationsRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsLinkAndAttachmentPreviewAdapter
import app.chat.model.TimelineItemData
import app.base2.FeatureFlags
import image2.ImageLoader
import app.analytics.UrlResolver
import app.analytics.trimmed
import app.views.bind.MimeTypeUtils
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import contacts.selection.MemberItem
import image.OnListChangeListener
import app.membership.TextListener
import qa.i_2
import qo.b_2
import share.OnClickShareItemListener

/**
 * Binds one timeline item with its footer; showHeader chooses between the praise header text and
 * the plain item text.
 */
class TimelineItemViewHolder3(
    binding: TimelineFooterBinding,
    imgLoader: ImageLoader,
    featureManager: FeatureFlags,
    sharedPrefsStorage: SharedPrefsStorage,
    onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    linkMessageClickedHandler: TextListener,
    onClickPhotoGallery: OnListChangeListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    markwon: b_2,
    onLikeTimelineItem: ChannelSyncer,
    onClickSubscription: MessageRepository,
    moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    translationsRepository: TranslationsRepository,
    onClickBookmarkItem: BookmarkClickListener2,
    onClickTranslate: TranslateClickListener,
    onClickShareItem: OnClickShareItemListener,
    imageUrlFormatter: UrlResolver,
    coilImageLoader: i_2,
    onClickTimelineItem: TimelineItemClickListener,
    private val showHeader: Boolean
) : TimelineViewHolder(
    binding = binding,
    onLikeTimelineItem = onLikeTimelineItem,
    onClickTimelineItemAuthor = onClickTimelineItemAuthor,
    onClickSubscription = onClickSubscription,
    timelinePermissions = timelinePermissions,
    onClickBookmarkItem = onClickBookmarkItem,
    onClickShareItem = onClickShareItem
) {
    private val binding = binding
    private val featureManager = featureManager
    private val sharedPrefsStorage = sharedPrefsStorage
    private val onClickMarkAsReadHeader = onClickMarkAsReadHeader
    private val linkMessageClickedHandler = linkMessageClickedHandler
    private val onClickPhotoGallery = onClickPhotoGallery
    private val onClickTimelineItemAuthor = onClickTimelineItemAuthor
    private val markwon = markwon
    private val moreOptionsCallback = moreOptionsCallback
    private val translationsRepository = translationsRepository
    private val onClickTranslate = onClickTranslate
    private val imageUrlFormatter = imageUrlFormatter
    private val coilImageLoader = coilImageLoader
    private val onClickTimelineItem = onClickTimelineItem

    override fun bind(l: MemberItem?) {
        // A null list item leaves uiListItem null, so only the mark-as-read listener is set and
        // the rest of the binding is skipped.
        uiListItem = l as TimelineUIListItem?

        with(binding) {
            header.markAsReadButton.setOnClickListener(ActionClickListener(1, l, this@TimelineItemViewHolder3))
            uiListItem?.timelineItem?.let {
                val timelineDetailsContentBinding = content
                with(timelineDetailsContentBinding) {
                    headerComposeView.visibility = if (showHeader) View.VISIBLE else View.GONE

                    if (showHeader) {
                        headerComposeView.setContent {

                        }
                    }
                    val feedItemComposeView = feedContentView
                    val tlData = it.timelineData

                    // The feed content view is shown only when there are content blocks and the
                    // feed content feature is on; otherwise it is hidden.
                    if (!(tlData?.contentBlocks.isNullOrEmpty()) && tlData != null && featureManager.isFeedContentEnabled()) {
                        feedItemComposeView.visibility = View.VISIBLE
                        feedItemComposeView.setContent {

                        }
                    } else {
                        feedItemComposeView.visibility = View.GONE
                    }

                    // With the header, the text is built as the bold sender name, then the praise
                    // text, then the receiver names, and rendered by markwon. Without the header,
                    // the item's own text is rendered and trimmed. If the source is null, text
                    // stays null and messageText keeps whatever it showed before.
                    val text: CharSequence? = if (showHeader) {

                        it.praiseReceivers?.let { receivers ->
                            "**${it.sender.displayName}** ${TimelineItemData.praiseText(
                                translationsRepository,
                                it.timelineData?.praise?.type
                            )} ${TimelineItemData.receiverNames(receivers)}"
                        }?.let { label ->
                            (markwon.a(label))
                        }

                    } else {
                        it.timelineData?.text?.let {
                            markwon.a(
                                it,

                                )
                        }?.let {
                            it.trimmed()
                        }
                    }
                    text?.let { textResult ->
                        messageText.run {
                            setText(textResult)
                            // Mentions come from the praise receivers when the header is shown,
                            // and from the list item's mentions otherwise.
                            MimeTypeUtils.bindMentions(
                                messageText,
                                if (showHeader) it.praiseReceivers?.map { response -> response.toContact() } else l?.mentions,
                                linkMessageClickedHandler,
                                containerView
                            )
                            setLinkTextColor(
                                ContextCompat.getColor(
                                    containerView.context,
                                    com.quaranix.beats.engage.android.R.color.action_color
                                )
                            )
                            // A trailing ellipsis means the text was shortened
                            if (textResult.isNotEmpty() && textResult.last() == '\u2026') {
                                readMore.visibility = View.VISIBLE
                            } else {
                                readMore.visibility = View.GONE
                            }
                        }
                    }

                    authorHeader.bind(it, moreOptionsCallback, onClickTimelineItemAuthor)
                    header.root.visibility =
                        if (it.isPinned == true && (it.pinnedUntil ?: 0.toLong()) > Date().time) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Images that have a preview go to the gallery. Every other attachment goes to
                    // the attachment list below, so no attachment appears in both places. If
                    // attachments is null, the gallery visibility is left unchanged.
                    it.attachments?.filter {
                        it.isImage() && it.hasPreview()
                    }?.map { it.toGalleryItem() }?.let {
                        if (it.isNotEmpty()) {
                            galleryComposeView.setContent {

                            }
                            galleryComposeView.visibility = View.VISIBLE
                        } else {
                            galleryComposeView.visibility = View.GONE
                        }
                    }

                    reportedOverlay.setReportedText(translationsRepository.getStringLiveData(com.quaranix.beats.engage.android.R.string.timeline_feed_item_reported))
                    // A reported item shows only the reported label, and its content and action
                    // bar are hidden.
                    reportedOverlay.reportedLabel.visibility =
                        if (it.isReported == true) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    contentContainer.visibility = if (it.isReported == true) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // Like and comment actions are offered only on items the user does not own.
                    // Own items get the like listing instead, which also hides moreButton, the
                    // divider, likeButton and commentButton.
                    val showLikeCount =
                        (it.permissions?.like == true && it.isOwn != true && sharedPrefsStorage.isLikeEnabled())
                    var showCommentlike =
                        (it.permissions?.comment == true && it.isOwn != true)
                    val showShowLikeListing =
                        ((sharedPrefsStorage.isLikeEnabled() || sharedPrefsStorage.isLikeListEnabled()) && it.isOwn == true)

                    val enableShareOption: Boolean = (it.isOwn != true && featureManager.isShareEnabled())
                    bindActions(
                        showLikeCount,
                        l,
                        showCommentlike,
                        enableShareOption,
                        sharedPrefsStorage.isBookmarkEnabled(),
                        featureManager,
                        this@TimelineItemViewHolder3.binding
                    )

                    footer.run {
                        likeListing.visibility =
                            if (showShowLikeListing) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        moreButton.visibility =
                            if (showShowLikeListing || !timelinePermissions.hasMoreOptions) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        actionBar.visibility =
                            if ((showLikeCount || showCommentlike || showShowLikeListing || enableShareOption || timelinePermissions.hasMoreOptions) && it.isReported != true) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                    divider.root.visibility = if (showShowLikeListing) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    footer.likeButton.visibility = if (showShowLikeListing) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    footer.commentButton.visibility = if (showShowLikeListing) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // The list is ordered as links sorted by position, then files sorted by
                    // position, then non-image attachments in their original order.
                    val attachments: ArrayList<Any> = arrayListOf()
                    it.links?.let { links ->
                        attachments.addAll(links.sortedBy { link -> link.position })
                    }
                    it.files?.let { files ->
                        attachments.addAll(files.sortedBy { file -> file.position })
                    }
                    it.attachments?.filterNot {
                        it.isImage() && it.hasPreview()
                    }?.let { others ->
                        attachments.addAll(others)
                    }

                    if (attachments.isNotEmpty()) {
                        attachmentList.visibility = View.VISIBLE
                        // The cast assumes the adapter attached to attachmentList is always of
                        // this type; any other adapter throws a ClassCastException here.
                        val adapter = attachmentList.adapter as TimelineDetailsLinkAndAttachmentPreviewAdapter
                        adapter.items = attachments
                        adapter.notifyDataSetChanged()
                    } else {
                        attachmentList.visibility = View.GONE
                    }

                    MimeTypeUtils.setVisibleIf(
                        translateButton,
                        it.isTranslatable
                    )
                    // The button label toggles between "show original" and "translate" depending
                    // on whether the text is already translated.
                    translateButton.text = if (it.timelineData?.isTranslated == true) {
                        translationsRepository.getString(com.quaranix.beats.engage.android.R.string.show_original)
                    } else {
                        translationsRepository.getString(com.quaranix.beats.engage.android.R.string.translate)
                    }
                    translateButton.setOnClickListener(
                        ActionClickListener(
                            2,
                            this@TimelineItemViewHolder3,
                            it
                        )
                    )
                }
            }
        }
    }
}
