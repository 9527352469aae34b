/*
 * Binds a story-post timeline row whose body is drawn by Compose through TimelineFormLambda. On
 * each bind it anchors the content below the story header. When a timeline item exists, it binds
 * the header and shows the translated label. It shows collapsed or expanded content from
 * isExpanded and passes the read-more and translate labels from the translations repository into
 * the composable. It also sets footer buttons from the item's permissions, its saved-bookmark
 * state and the stored preferences. A null item or timeline item hides the header, label and every
 * footer button and empties the composition.
 */
package app.timeline

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.analytics.UrlResolver
import app.base2.FeatureFlags
import app.blog.ResultListener
import app.membership.TextListener
import app.prefs.SharedPrefsStorage
import app.prefs.TimelineUIListItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemTimelineStoryPostBinding as TimelineItemBinding
import image.OnListChangeListener
import image2.ImageLoader
import share.OnClickShareItemListener
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl

class StoryTimelineItemViewHolder(
    private val binding: TimelineItemBinding,
    openImageHandler: ResultListener,
    private val moreOptionsCallback: MoreOptionsCallback,
    onClickTimelineItemAuthor: AuthorClickListener,
    private val onClickTimelineItem: TimelineItemClickListener,
    val onClickTranslate: TranslateClickListener,
    onClickShareItem: OnClickShareItemListener,
    onLikeTimelineItem: OnLikeTimelineItem,
    onClickSubscription: OnClickSubscription,
    timelinePermissions: TimelinePermissions,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val linkMessageClickedHandler: TextListener,
    private val imageUrlFormatter: UrlResolver,
    imageLoader: ImageLoader,
    private val coilImageLoader: coil.ImageLoader,
    onClickBookmarkItem: OnClickBookmarkItem,
    private val translationsRepository: TranslationsRepository,
    private val onClickPhotoGallery: OnListChangeListener,
    private val featureManager: FeatureFlags,
) : TimelineViewHolder(
    binding,
    onLikeTimelineItem,
    onClickTimelineItemAuthor,
    onClickSubscription,
    timelinePermissions,
    onClickBookmarkItem,
    onClickShareItem,
) {

    /** Whether the story's text is shown in full; it starts collapsed. */
    var isExpanded = false

    override fun bind(item: TimelineUIListItem?) {
        // Null (a row not loaded yet) passes through.
        val uiListItem = item
        this.uiListItem = uiListItem

        val parentLayoutBinding = binding.timelineItemLayout

        // Place the item content below the story header
        parentLayoutBinding.timeLineItemDataLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = parentLayoutBinding.storyHeader.id
        }

        // A null item or timelineItem skips all of this and clears the views instead, so no
        // state from an earlier bind on this recycled holder stays visible.
        uiListItem?.timelineItem?.run {
            parentLayoutBinding.storyHeader.apply {
                visibility = View.VISIBLE
                bind(
                    timelineItem = this@run,
                    onMoreIconClicked = moreOptionsCallback,
                    onClickAuthor = onClickTimelineItemAuthor
                )
            }

            // A null translated flag counts as not translated.
            parentLayoutBinding.translatedLabel.isVisible = data.translated == true

            // Inside with, this is the Boolean isExpanded, so exactly one of the two content views
            // is visible.
            with(isExpanded) {
                parentLayoutBinding.collapsedContent.isVisible =
                    this.not()
                parentLayoutBinding.expandedContent.isVisible =
                    this
            }

            // The injected repository must be a TranslationsRepositoryImpl; any other
            // implementation makes this cast throw ClassCastException.
            val repository = translationsRepository as TranslationsRepositoryImpl
            val condensedText = repository.getStringBlocking(
                R.string.timeline_read_more, *emptyArray()
            )
            // The label toggles the translation: a translated item offers the original text, while
            // false or null offers translating.
            val translateText = when (data.translated) {
                true -> repository.getStringBlocking(R.string.show_original)
                else -> repository.getStringBlocking(R.string.translate)
            }
            // Each bind replaces the previous composition, so the composable always reflects the
            // current item and labels.
            parentLayoutBinding.composeView.setContent {
                TimelineFormLambda(
                    timelineItem = this@run,
                    condensedText,
                    translateText,
                    viewHolder = this@StoryTimelineItemViewHolder,
                    uiListItem = uiListItem
                )
            }


            // A saved bookmark can be neither liked nor commented on through these flags, whatever
            // its permissions.
            val canLikeItem =
                permissions?.like == true && this.savedBookmark != true && sharedPrefsStorage.canLike()

            val canCommentItem =
                permissions?.comment == true && this.savedBookmark != true

            // The alternate footer appears only for saved bookmarks when the user may like or
            // comment. For example, savedBookmark true, canLike false and canCreateComment true
            // gives showFooter true while canCommentItem is false.
            val showFooter = ((sharedPrefsStorage.canLike() || sharedPrefsStorage.canCreateComment()) && (this.savedBookmark == true))

            // Direct sharing is always passed as false for stories.
            setFooterListeners(canLikeItem, uiListItem, canCommentItem, false, sharedPrefsStorage.getSocialReactions(), featureManager, binding)

            binding.timelineFooter.apply {
                likeButton.isVisible = showFooter
                // When the footer shows, bookmark, share and more are hidden; with no footer,
                // bookmark still needs timelinePermissions.actionsEnabled.
                bookmarkButton.isVisible = !showFooter && timelinePermissions.actionsEnabled
                // With showFooter true, the comment button shows even though canCommentItem is
                // false for a saved bookmark.
                commentButton.isVisible =
                    canCommentItem || showFooter || timelinePermissions.actionsEnabled
                shareButton.isVisible = !showFooter
                moreButton.isVisible = !showFooter
            }
        } ?: run {
            parentLayoutBinding.storyHeader.visibility = View.GONE
            parentLayoutBinding.translatedLabel.isVisible = false
            // An empty content lambda clears whatever the previous item composed.
            parentLayoutBinding.composeView.setContent {}
            binding.timelineFooter.apply {
                likeButton.isVisible = false
                bookmarkButton.isVisible = false
                commentButton.isVisible = false
                shareButton.isVisible = false
                moreButton.isVisible = false
            }
        }
    }

}
