/*
 * Shows the detail screen of a single timeline post. onCreateView inflates the binding, and
 * bindTimelineItem then fills it: report banner, gifts and kudos compose views, formatted text
 * with mention clicks, bookmark, announcement banner, image thumbnails, a list of link, video and
 * other attachments, and the translate action. onViewCreated shows the view model's snackbar
 * messages on the view. The launch-intent observer is registered once, on the first bind.
 */
package app.timeline.detail

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.chat.model.TimelineItem
import app.data.TranslationsRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.google.android.material.snackbar.Snackbar
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsPostBinding
import extensions.addClicksHandler
import extensions.goneIf
import extensions.visibleIf
import java.util.Date
import javax.inject.Inject
import praise.praiseActionText
import praise.recipientNames
import theme.AppTheme

class TimelineDetailsFragment : TimelineBaseFragment(R.layout.fragment_timeline_details_post, 0) {

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    /**
     * Assigned in onCreateView, so any bind before that throws on access.
     */
    lateinit var binding: FragmentTimelineDetailsPostBinding

    private var launchIntentObserved = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.snackbarMessage.observe(viewLifecycleOwner, {
            Snackbar.make(view, it, Snackbar.LENGTH_LONG).show()
        })
    }

    /**
     * The base bind runs first. The post layout is touched only when both the entry and its item
     * exist, but the launch-intent setup at the end runs either way.
     */
    override fun bindTimelineItem(timelineItem: TimelineViewItem) {
        super.bindTimelineItem(timelineItem)
        val feedItem = timelineItem.entry
        val item = feedItem?.item
        if (feedItem != null && item != null) {
            with(binding.postLayout) {
                reportedTimeline.setMessage(viewModel.text(R.string.timeline_feed_item_reported))
                // A reported item shows the banner and hides the data layout. A null flag counts
                // as not reported.
                reportedTimeline.reportedTimelineLayout.visibleIf(item.reportThresholdExceeded == true)
                timeLineItemDataLayout.goneIf(item.reportThresholdExceeded == true)

                val gifts = item.data?.gifts
                // Null or empty gift lists only hide the compose view; setContent is not called
                // for them.
                if (gifts.isNullOrEmpty()) {
                    giftsComposeView.isGone = true
                } else {
                    giftsComposeView.setContent {
                        renderFeedContent(item, gifts)
                    }
                    giftsComposeView.isGone = false
                }

                val isPraise = item.itemType == TimelineItemType.PRAISE
                kudosCardView.visibleIf(isPraise)
                if (isPraise) {
                    // A click inside the kudos view loads details for whatever target the callback
                    // passes.
                    kudosCardView.setContent {
                        KudosComposeView(
                            enableExpandableCompose = false,
                            item = item,
                            itemVisibilityCallback = {}
                        ) {
                            loadDetailsTargetId(it)
                        }
                    }
                }
                // For praise items the text reads as the bold author name, then the action text,
                // then the recipient names. If praisedSenders is null, rawContent stays null and
                // the whole text block is skipped.
                var rawContent: String? = null
                if (isPraise) {
                    val recipients = item.praisedSenders
                    if (recipients != null) {
                        val senderRecognizesName = item.author?.displayName
                        val actionTakenText = praiseActionText(translationsRepository, item.data?.praise?.type)
                        val recipientsName = recipientNames(recipients)
                        rawContent = "**${senderRecognizesName}** $actionTakenText $recipientsName"
                    }
                } else {
                    rawContent = item.data?.message
                }
                if (rawContent != null) {
                    val formattedContent: SpannableStringBuilder = spannableFactory().format(rawContent)

                    timelineItemText.apply {
                        text = formattedContent
                        // Praise items take their mentions from the praised senders converted to
                        // contacts. Other items use the view item's mentions.
                        addClicksHandler(
                            mentions = if (isPraise) {
                                item.praisedSenders?.map { it.toContact() }
                            } else {
                                timelineItem.mentions
                            },
                            this@TimelineDetailsFragment,
                            mentionClickListener
                        )
                        setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                    }

                    // Read more is shown only when the raw text ends with the '…' character. Empty
                    // text hides it.
                    timelineItemTextReadMore.visibleIf(
                        rawContent.isNotEmpty() && rawContent.last() == '…'
                    )
                }

                bookmarkItem.bind(item, this@TimelineDetailsFragment, this@TimelineDetailsFragment)

                // The banner shows only while stickyExpiry is set and later than the current time
                // in milliseconds. For example, an expiry 1000 ms ahead shows it, and one 1 ms in
                // the past hides it.
                binding.announcementLayout.root.visibleIf(
                    item.stickyExpiry != null && (item.stickyExpiry ?: 0L) > Date().time
                )
                // Images with previews go to the thumbnail grid. The same predicate is negated
                // below for the preview list, so each attachment lands in exactly one of the two.
                val thumbnails = feedItem.attachments
                    .filter { it.isImage() && it.hasPreview() }
                    .map { it.toThumbnail() }

                val hasThumbnailAttachments = thumbnails.isNotEmpty()
                with(attachmentsComposeView) {
                    if (hasThumbnailAttachments) {
                        setContent {
                            // A thumbnail click opens the attachment viewer with all of the
                            // entry's attachments and the clicked item's string form.
                            AttachmentsCompose(
                                ListAspectRatio.SQUARE,
                                thumbnails,
                                onItemClicked = {
                                    timelineItem.entry?.let { chatItem ->
                                        navigate(
                                            MessengerRoutes.attachmentViewRoute(
                                                chatItem.attachments,
                                                it.toString(),
                                                ViewItemType.TIMELINE
                                            )
                                        )
                                    }
                                },
                                onUndoRemove =
                                    null,
                                onRemoveItem = null
                            )
                        }
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }
                // The list order is link previews, then video previews, each sorted by sortType,
                // then the non-thumbnail attachments in their original order.
                val attachments = mutableListOf<Any?>().apply {
                    item.linkPreviews?.let {
                        addAll(it.sortedBy { item ->
                            item.sortType
                        })
                    }
                    item.videoPreviews?.let {
                        addAll(it.sortedBy { item ->
                            item.sortType
                        })
                    }
                }
                attachments.addAll(feedItem.attachments.filterNot {
                    it.isImage() && it.hasPreview()
                })
                val hasLinkPreviewAttachments = attachments.isNotEmpty()
                binding.postLayout.run {
                    if (hasLinkPreviewAttachments) {
                        attachmentContainer.apply {
                            isVisible = true
                            layoutManager = linkPreviewLayoutManager
                            // The spacing decoration is added only once per RecyclerView
                            val spacingAdded = (0 until itemDecorationCount).any {
                                getItemDecorationAt(it) == attachmentsSpacingItemDecoration
                            }
                            if (!spacingAdded) {
                                addItemDecoration(attachmentsSpacingItemDecoration)
                            }
                            // The shared adapter receives the new list and a full refresh before
                            // it is attached, because the whole list is replaced on each bind.
                            previewsAdapter.apply {
                                this.items = attachments
                                notifyDataSetChanged()
                            }.let {
                                adapter = it
                            }
                        }
                    } else {
                        attachmentContainer.isGone = true
                    }
                }

                translationAction.apply {
                    // Shown only when the item is translatable and the feature is enabled. The
                    // label says show original when the data is already translated.
                    visibleIf(item.isTranslatable && viewModel.featureManager.isTranslationEnabled())
                    text = if (item.data?.translated == true) {
                        viewModel.text(R.string.show_original)
                    } else {
                        viewModel.text(R.string.translate)
                    }
                    setOnClickListener {
                        // A tap passes the item as it was bound to markForTranslation.
                        markForTranslation(item)
                    }
                }
            }
        }

        // Observed with the fragment as owner on the first bind only, so there is one observer.
        if (!launchIntentObserved) {
            launchIntentObserved = true
            // Each emitted intent is launched through startForResult.
            viewModel.launchIntent.observe(this) {
                startForResult.launch(it)
            }
        }
    }

    @Composable
    fun renderFeedContent(item: TimelineItem, attachments: List<*>) {
        // Keying on the item id makes Compose treat a different item as new content rather than
        // reusing the previous item's state.
        key(item.id) {
            AppTheme {
                GiftsContent(
                    item = item,
                    gifts = attachments,
                    onClicked = { loadDetailsTargetId(item) }
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentTimelineDetailsPostBinding.inflate(inflater, container, false)
        // This lets data-binding expressions in the layout observe LiveData for the lifetime of
        // the view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
