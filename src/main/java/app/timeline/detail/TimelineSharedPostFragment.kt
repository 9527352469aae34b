/*
 * Fills the detail screen for a shared post: the original post's images, praise block, text,
 * header, attachments, link previews and translate button, plus the sharer's header, share message
 * and sticky marker. bindTimelineItem runs the base binding first, then returns without touching
 * any view when the view item has no entry or the entry has no item. Most sections either set
 * content and show their view or hide it, so binding again on the same views resets them. Text
 * goes through the base's contentBlockRenderer, and MimeTypeUtils.bindLinks wires mentions and
 * links with this fragment as the handler.
 */
package app.timeline.detail

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.praise.praiseTitle
import app.praise.praisersText
import app.data.TranslationsRepository
import app.analytics.dpToPx
import app.views.bind.MimeTypeUtils
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsSharedPostBinding
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

class TimelineSharedPostFragment : TimelineBaseFragment(R.layout.fragment_timeline_details_shared_post, 3) {

    val binding by viewBinding(FragmentTimelineDetailsSharedPostBinding::bind)
    /**
     * Must be assigned before a praise item with praisers is bound, since praiseTitle reads it
     * there; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var translationsRepository: TranslationsRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Does not call the base implementation.
    }

    override fun bindTimelineItem(timelineItem: TimelineViewItem) {
        super.bindTimelineItem(timelineItem)
        val timelineEntity = timelineItem.entry ?: return
        val timelineItemEntry = timelineEntity.item ?: return

        val timelineData = timelineItemEntry.data
        binding.sharedContent.originalPost.images.apply {
            val imageUrls = timelineData?.images
            // The carousel shows only for non-null data with at least one image URL; null data, a
            // null list or an empty list hide the view.
            if (timelineData != null && imageUrls != null && imageUrls.isNotEmpty()) {
                setContent {
                    AppImageCarousel(
                        content = timelineItemEntry,
                        noteResource = this@TimelineSharedPostFragment
                    )
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // True only for PRAISE items; it selects the praise block, the praise sentence and the
        // praisers as link contacts below.
        val praiseWord = timelineItemEntry.itemType == TimelineItemType.PRAISE
        binding.sharedContent.originalPost.praise.apply {
            visibility = if (praiseWord) View.VISIBLE else View.GONE

            if (praiseWord) {
                setContent {
                    PraiseContent(
                        content = timelineItemEntry,
                        noteResource = this@TimelineSharedPostFragment,
                        originalTimelineItem = timelineItem
                    )
                }
            }
        }

        // Praise text joins the author's name in double asterisks, the translated praise title and
        // the praisers text, e.g. author A gives "**A** <title> <praisers>"; a null praisedSenders
        // list gives null text. Other items use the plain message.
        val text = if (praiseWord) {
            timelineItemEntry.praisedSenders?.let { praisers ->
                val senderName = timelineItemEntry.author?.displayName
                val praiseText = translationsRepository.praiseTitle(timelineItemEntry.data?.praise?.text)
                val praisersText = praisers.praisersText
                "**$senderName** $praiseText $praisersText"
            }
        } else {
            timelineData?.message
        }
        val contacts = timelineItem.mentions

        // When text is null nothing in this block runs, so the post text and read-more views keep
        // whatever they showed before.
        text?.let { text ->
            binding.sharedContent.originalPost.postText.apply {
                val spannable = contentBlockRenderer.render(text)
                setText(spannable)

                // Praise posts link the praisers converted to contacts; every other post links the
                // view item's mentions.
                val praiseContacts = if (praiseWord) {
                    timelineItemEntry.praisedSenders?.map { it.toContact() }
                } else {
                    contacts
                }
                MimeTypeUtils.bindLinks(
                    this,
                    praiseContacts,
                    this@TimelineSharedPostFragment,
                    this@TimelineSharedPostFragment.view
                )
                setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
            }

            // Read more shows only when the text ends with the ellipsis character U+2026, as in
            // "Hello…"; the isNotEmpty check keeps last() from throwing on empty text.
            binding.sharedContent.originalPost.readMore.apply {
                visibility =
                    if (text.isNotEmpty() && text.last() == '\u2026') View.VISIBLE else View.GONE
            }
        }

        // The original header binds the item unchanged, while the sharer header below gets a copy
        // retyped as SHARED_POST, so one entry drives both headers.
        binding.sharedContent.originalPost.postHeader.bind(
            timelineItemEntry,
            this,
            this
        )

        binding.sharedContent.sharerHeader.bind(
            timelineItemEntry.copy(itemType = TimelineItemType.SHARED_POST),
            this,
            this
        )

        binding.sharedContent.shareText.apply {
            // The share message comes from relevantShareResponse; links are bound either way, but
            // the view hides when that message is null or empty.
            setText(timelineItemEntry.relevantShareResponse?.data?.message?.let {
                contentBlockRenderer.render(it)
            })
            MimeTypeUtils.bindLinks(
                this,
                contacts,
                this@TimelineSharedPostFragment,
                this@TimelineSharedPostFragment.view
            )
            setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
            visibility = if (timelineItemEntry.relevantShareResponse?.data?.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        binding.sharedContent.stickyIndicator.root.apply {
            // Shown only when the item is unread and its sticky expiry, compared with
            // currentTimeMillis, is still ahead; a null expiry counts as 0 and hides it.
            visibility = if (
                timelineItemEntry.unread == true &&
                (timelineItemEntry.stickyExpiry ?: 0L) > System.currentTimeMillis()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // A tap on the sticky header marks it read (the first commit's HeaderClickListener).
        binding.sharedContent.stickyIndicator.root.setOnClickListener(HeaderClickListener(this, timelineItem))

        // Only previewable attachments become strip items; an empty result hides the strip,
        // otherwise it gets 16dp start, end and bottom margins.
        timelineEntity.attachments
            .filter {
                it.isPreviewable()
            }.map {
                val item = it.toPreviewItem()
                item
            }.let {
                if (it.isNotEmpty()) {
                    binding.sharedContent.originalPost.attachments.apply {
                        setContent {
                            AppConversationAttachmentStrip(
                                items = it,
                                enableBlurSurface = false,
                                noteResource = this@TimelineSharedPostFragment
                            )
                        }
                        visibility = View.VISIBLE
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            marginStart = dpToPx(16)
                            marginEnd = dpToPx(16)
                            bottomMargin = dpToPx(16)
                            // requestLayout resolves to the strip view, the outer apply receiver,
                            // so the new margins take effect.
                            requestLayout()
                        }
                    }
                } else {
                    binding.sharedContent.originalPost.attachments.visibility = View.GONE
                }
            }

        // Previews run shared links, then other links, each sorted by URL, then every attachment
        // that is not an image; null link lists add nothing.
        val previewData = arrayListOf<Any>()
        timelineItemEntry.sharedLinks?.sortedBy { it.url }?.let {
            previewData.addAll(it)
        }
        timelineItemEntry.otherLinks?.sortedBy { it.url }?.let {
            previewData.addAll(it)
        }
        previewData.addAll(timelineEntity.attachments.filter { it.type != AttachmentType.IMAGE })

        binding.sharedContent.originalPost.previews.apply {
            if (previewData.isNotEmpty()) {
                isVisible = true
                layoutManager = linkPreviewLayoutManager
                // The decoration is taken off before it is added, so repeated binds on the same
                // view keep one spacing.
                removeItemDecoration(attachmentsSpacingItemDecoration)
                addItemDecoration(attachmentsSpacingItemDecoration)
                // The adapter gets the new list and a full refresh before being attached, so a
                // reused adapter redraws every row.
                previewsAdapter.items = previewData
                previewsAdapter.notifyDataSetChanged()
                adapter = previewsAdapter
            } else {
                isVisible = false
            }
        }

        // Visible only when the item is translatable and translation is enabled; the label
        // switches to show-original once the data is marked translated, and a tap passes the item
        // to markForTranslation.
        binding.sharedContent.originalPost.translate.apply {
            MimeTypeUtils.setVisible(
                this,
                timelineItemEntry.isTranslatable && viewModel.featureManager.isTranslationEnabled()
            )
            setText(
                if (timelineItemEntry.data?.translated == true) {
                    viewModel.text(R.string.show_original)
                } else {
                    viewModel.text(R.string.translate)
                }
            )
            setOnClickListener {
                markForTranslation(timelineItemEntry)
            }
        }
    }
}
