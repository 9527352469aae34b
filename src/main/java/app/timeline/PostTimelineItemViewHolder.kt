/*
 * Fills one timeline post row from a TimelineUIListItem. It sets visibility and content for the
 * sticky header, poll, feed content, message text, image gallery, reported overlay, action footer
 * and attachment list. The inputs are the item's data, feature flags and the current user id and
 * rights from SharedPrefsStorage. Constructor arguments are kept as fields for bind, which first
 * stores the item in the inherited uiListItem and then reads it back. Action visibility is worked
 * out here and passed to the inherited bindActions.
 */
package app.timeline

import android.view.View
import androidx.core.content.ContextCompat
import java.util.ArrayList
import java.util.Date
import com.quaranix.messenger.android.databinding.AdapterItemTimelineBinding as TimelineFooterBinding
import app.data.TranslationsRepository
import app.timeline.detail.TimelineDetailsLinkAndAttachmentPreviewAdapter
import app.timeline.detail.hasPreview
import app.timeline.detail.isImage
import app.timeline.detail.sortType
import app.timeline.detail.toContact
import app.chat.model.Contact
import praise.praiseActionText
import praise.recipientNames
import app.base2.FeatureFlags
import image2.ImageLoader
import app.analytics.UrlResolver
import app.analytics.trimmed
import app.views.bind.MimeTypeUtils
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import image.OnListChangeListener
import app.membership.TextListener
import io.noties.markwon.Markwon
import share.OnClickShareItemListener

/**
 * showHeader is fixed for each holder. It switches between the praise-style text with a Compose
 * header and the item's own message text.
 */
class PostTimelineItemViewHolder(
    binding: TimelineFooterBinding,
    imgLoader: ImageLoader,
    featureManager: FeatureFlags,
    sharedPrefsStorage: SharedPrefsStorage,
    onClickMarkAsReadHeader: OnMarkAsReadHeaderClickListener,
    linkMessageClickedHandler: TextListener,
    onClickPhotoGallery: OnListChangeListener,
    onClickTimelineItemAuthor: AuthorClickListener,
    markwon: Markwon,
    onLikeTimelineItem: OnLikeTimelineItem,
    onClickSubscription: OnClickSubscription,
    moreOptionsCallback: MoreOptionsCallback,
    timelinePermissions: TimelinePermissions,
    translationsRepository: TranslationsRepository,
    onClickBookmarkItem: OnClickBookmarkItem,
    onClickTranslate: TranslateClickListener,
    onClickShareItem: OnClickShareItemListener,
    imageUrlFormatter: UrlResolver,
    coilImageLoader: coil.ImageLoader,
    onClickTimelineItem: TimelineItemClickListener,
    private val showHeader: Boolean
) : TimelineViewHolder(
    view = binding,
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
    val onClickMarkAsReadHeader = onClickMarkAsReadHeader
    private val linkMessageClickedHandler = linkMessageClickedHandler
    private val onClickPhotoGallery = onClickPhotoGallery
    private val markwon = markwon
    private val moreOptionsCallback = moreOptionsCallback
    private val translationsRepository = translationsRepository
    val onClickTranslate = onClickTranslate
    private val imageUrlFormatter = imageUrlFormatter
    private val coilImageLoader = coilImageLoader
    private val onClickTimelineItem = onClickTimelineItem

    override fun bind(l: TimelineUIListItem?) {
        // A null list item leaves uiListItem null, so only the mark-as-read listener is set, the
        // content is hidden and the rest of the binding is skipped.
        uiListItem = l

        with(binding) {
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // item. It receives the list item, which may be null.
            header.markAsReadButton.setOnClickListener(ActionClickListener(1, l, this@PostTimelineItemViewHolder))
            // Content is hidden when there is no list item or it has no timelineItem.
            content.root.visibility = if (uiListItem?.timelineItem != null) View.VISIBLE else View.GONE
            uiListItem?.timelineItem?.let {
                val timelineDetailsContentBinding = content
                with(timelineDetailsContentBinding) {
                    headerComposeView.visibility = if (showHeader) View.VISIBLE else View.GONE

                    if (showHeader) {
                        headerComposeView.setContent {

                        }
                    }
                    val feedItemComposeView = feedContentView
                    val tlData = it.data
                    // a poll's answers with their votes; a tap on one votes for it or takes the vote back
                    val showPoll = !tlData.polls.isNullOrEmpty() && featureManager.isTimelinePollsEnabled
                    pollView.visibility = if (showPoll) View.VISIBLE else View.GONE
                    if (showPoll) {
                        // The vote goes through only when onClickSubscription is a
                        // TimelineFragment with a non-null viewModel. Otherwise a tap on an answer
                        // does nothing.
                        pollView.setContent { PollVotes(it) { answer -> (onClickSubscription as? timeline.TimelineFragment)?.viewModel?.votePoll(it, answer) } }
                    }

                    // Feed content is shown only when the item has content blocks and the
                    // feed-content flag is on.
                    if (!(tlData?.contentBlocks.isNullOrEmpty()) && tlData != null && featureManager.isFeedContentEnabled()) {
                        feedItemComposeView.visibility = View.VISIBLE
                        feedItemComposeView.setContent {

                        }
                    } else {
                        feedItemComposeView.visibility = View.GONE
                    }

                    // With the header, the text is built as the bold sender name, then the praise
                    // text, then the receiver names, and rendered by markwon. Without the header,
                    // the item's own text is rendered and trimmed. If the source is null, messageText
                    // is cleared and readMore is hidden.
                    val text: CharSequence? = if (showHeader) {

                        it.praisedSenders?.let { receivers ->
                            "**${it.author?.displayName}** ${praiseActionText(
                                translationsRepository,
                                it.data.praise?.type
                            )} ${recipientNames(receivers)}"
                        }?.let { label ->
                            (markwon.toMarkdown(label))
                        }

                    } else {
                        it.data.message?.let {
                            markwon.toMarkdown(
                                it,

                                )
                        }?.let {
                            it.trimmed()
                        }
                    }
                    text?.let { textResult ->
                        messageText.run {
                            setText(textResult)
                            // In header mode the praised senders become contacts for link binding.
                            // Otherwise only the mentions that are Contact instances are used, and
                            // other mention kinds are dropped.
                            MimeTypeUtils.bindLinks(
                                messageText,
                                if (showHeader) it.praisedSenders?.map { response -> response.toContact() } else uiListItem?.mentions?.filterIsInstance<Contact>(),
                                linkMessageClickedHandler,
                                containerView
                            )
                            // Links get the action_color resource, read from the row's context.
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

                    // The text?.let block above is skipped for null text. Without this step, a
                    // recycled row would keep the previous item's text and readMore state.
                    if (text == null) {
                        messageText.text = null
                        readMore.visibility = View.GONE
                    }

                    authorHeader.bind(it, moreOptionsCallback, onClickTimelineItemAuthor)
                    header.root.visibility =
                        if ((it.stickyExpiry ?: 0.toLong()) > Date().time) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Images that have a preview go to the gallery. Every other attachment goes to
                    // the attachment list below, so no attachment appears in both places. If
                    // attachments is null, the gallery is hidden.
                    if (it.attachments == null) {
                        galleryComposeView.visibility = View.GONE
                    }
                    // Only image attachments with a preview reach the gallery, each one as its
                    // downloadUrl or, if that is null, its localUri. For example, three
                    // attachments with two previewed images give a gallery of two.
                    it.attachments?.filter {
                        it.isImage() && it.hasPreview()
                    }?.map { it.downloadUrl ?: it.localUri }?.let {
                        if (it.isNotEmpty()) {
                            galleryComposeView.setContent {
                                timelineImagesPager(it, imageUrlFormatter, coilImageLoader, onClickPhotoGallery, false)
                            }
                            galleryComposeView.visibility = View.VISIBLE
                        } else {
                            galleryComposeView.visibility = View.GONE
                        }
                    }

                    // The reported text is set on every bind. Only reportThresholdExceeded == true
                    // shows the label and hides the content; null counts as not reported.
                    reportedOverlay.setReportedText(translationsRepository.getStringBlocking(com.quaranix.beats.engage.android.R.string.timeline_feed_item_reported))
                    reportedOverlay.reportedLabel.visibility =
                        if (it.reportThresholdExceeded == true) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    contentContainer.visibility = if (it.reportThresholdExceeded == true) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // The like count needs like permission, a post by someone other than the
                    // current user and canLike. On the user's own posts, showShowLikeListing takes
                    // over when liking or reactions are enabled.
                    val showLikeCount =
                        (it.permissions?.like == true && it.author?.id != sharedPrefsStorage.getUserId() && sharedPrefsStorage.canLike())
                    var showCommentlike =
                        (it.permissions?.comment == true && it.author?.id != sharedPrefsStorage.getUserId())
                    val showShowLikeListing =
                        ((sharedPrefsStorage.canLike() || sharedPrefsStorage.isReactionEnabled()) && it.author?.id == sharedPrefsStorage.getUserId())

                    // Sharing is offered only on other users' posts, and only when the
                    // canCreateShare flag is set.
                    val enableShareOption: Boolean = (it.author?.id != sharedPrefsStorage.getUserId() && featureManager.canCreateShare)
                    bindActions(
                        showLikeCount,
                        l,
                        showCommentlike,
                        enableShareOption,
                        featureManager.isBookmarkEnabled,
                        featureManager,
                        this@PostTimelineItemViewHolder.binding
                    )

                    footer.run {
                        likeListing.visibility =
                            if (showShowLikeListing) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        // The more button is hidden on the user's own posts that show the like
                        // listing, and whenever timeline actions are disabled.
                        moreButton.visibility =
                            if (showShowLikeListing || !timelinePermissions.actionsEnabled) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        // The action bar shows if any action is available, but never on a reported
                        // item.
                        actionBar.visibility =
                            if ((showLikeCount || showCommentlike || showShowLikeListing || enableShareOption || timelinePermissions.actionsEnabled) && it.reportThresholdExceeded != true) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                    // The divider, like button and comment button are all hidden when the like
                    // listing is shown, so the user's own posts show the listing in their place.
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

                    // The list order is link previews sorted by position, then video previews
                    // sorted by sortType, then the non-gallery attachments in their given order.
                    val attachments: ArrayList<Any> = arrayListOf()
                    it.linkPreviews?.let { links ->
                        attachments.addAll(links.sortedBy { link -> link.position })
                    }
                    it.videoPreviews?.let { files ->
                        attachments.addAll(files.sortedBy { file -> file.sortType })
                    }
                    it.attachments?.filterNot {
                        it.isImage() && it.hasPreview()
                    }?.let { others ->
                        attachments.addAll(others)
                    }

                    if (attachments.isNotEmpty()) {
                        attachmentList.visibility = View.VISIBLE
                        // The cast requires that attachmentList already holds this adapter type,
                        // or it throws. The whole item list is replaced and redrawn.
                        val adapter = attachmentList.adapter as TimelineDetailsLinkAndAttachmentPreviewAdapter
                        adapter.items = attachments
                        adapter.notifyDataSetChanged()
                    } else {
                        attachmentList.visibility = View.GONE
                    }

                    MimeTypeUtils.setVisible(
                        translateButton,
                        it.isTranslatable
                    )
                    // A translated value of null counts as not translated, so the button shows the
                    // translate label.
                    translateButton.text = if (it.data.translated == true) {
                        translationsRepository.getStringBlocking(com.quaranix.beats.engage.android.R.string.show_original)
                    } else {
                        translationsRepository.getStringBlocking(com.quaranix.beats.engage.android.R.string.translate)
                    }
                    // The listener receives this holder and the current timeline item.
                    translateButton.setOnClickListener(
                        ActionClickListener(
                            2,
                            this@PostTimelineItemViewHolder,
                            it
                        )
                    )
                }
            }
        }
    }
}
