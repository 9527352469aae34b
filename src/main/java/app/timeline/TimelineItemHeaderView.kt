/*
 * A FrameLayout that inflates the header layout into itself and fills it in bind. The image loader
 * is found lazily through the application's Hilt component. On each tap of the more button a popup
 * menu is built from the item's permissions, and the menu ids are mapped to the matching
 * MoreOptionsCallback methods with a TimelineItemMoreOption for the item id.
 */
package app.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.PopupMenu
import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.di.AppComponent
import app.moreoptions.TimelineItemMoreOption
import app.views.bind.formatDate
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.RowTimelineItemHeaderBinding
import dagger.hilt.internal.GeneratedComponentManager
import image2.ImageLoader

/**
 * The header of a timeline row: the author's avatar and name (a tap opens the author), the date,
 * and the more-options button (copy link, and share, edit and delete as the item allows).
 */
class TimelineItemHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Because attachToParent is true, the inflated views become this FrameLayout's children.
     */
    private val binding = RowTimelineItemHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    private val imageLoader: ImageLoader? by lazy {
        // This yields null if the application is not a GeneratedComponentManager or its component
        // is not an AppComponent; avatars are then skipped because of the ?. at the call.
        val component = (context.applicationContext as? GeneratedComponentManager<*>)?.generatedComponent() as? AppComponent
        component?.imageLoader?.get() as? ImageLoader
    }

    fun bind(timelineItem: TimelineItem, onMoreIconClicked: MoreOptionsCallback, onClickAuthor: AuthorClickListener) {
        // Items without an author still bind, using Sender.EMPTY's values.
        val author = timelineItem.author ?: Sender.EMPTY
        binding.headerAuthorName.text = author.displayName.orEmpty()
        // A created time of zero or below leaves the date blank instead of formatting it.
        binding.headerDate.text = if (timelineItem.created > 0L) timelineItem.created.formatDate() else ""
        imageLoader?.showAvatar(author.imageUrls.avatar, author.color, author.displayNameInitials.orEmpty(), binding.avatarViewImage, binding.headerInitials)
        // A tap does nothing when the author id is empty.
        val openAuthor = OnClickListener { if (author.id.isNotEmpty()) onClickAuthor.onSenderSelected(author) }
        binding.headerAuthorArea.setOnClickListener(openAuthor)
        binding.headerAuthorName.setOnClickListener(openAuthor)
        val id = timelineItem.id
        // With no id the button is hidden, and the handler also returns early as a second guard.
        binding.headerMoreButton.visibility = if (id == null) GONE else VISIBLE
        // The menu is rebuilt on each tap from the item and permissions captured at bind time.
        binding.headerMoreButton.setOnClickListener { anchor ->
            id ?: return@setOnClickListener
            val option = TimelineItemMoreOption(id)
            val permissions = timelineItem.permissions
            val menu = PopupMenu(context, anchor)
            // Copy link is always offered; with null permissions it is the only entry.
            menu.menu.add(0, 0, 0, R.string.timeline_more_options_copy_link)
            if (permissions?.share == true) menu.menu.add(0, 1, 1, R.string.timeline_more_options_share)
            if (permissions?.edit == true) menu.menu.add(0, 2, 2, R.string.timeline_more_options_edit)
            // Ids and order differ: report has id 4 but order 3, and delete has id 3 but order 4,
            // so report is listed above delete.
            if (permissions?.report == true) menu.menu.add(0, 4, 3, R.string.timeline_more_options_report)
            if (permissions?.delete == true) menu.menu.add(0, 3, 4, R.string.timeline_more_options_delete)
            menu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    0 -> onMoreIconClicked.onCopyLinkRequested(option)
                    1 -> onMoreIconClicked.onShareRequested(option)
                    2 -> onMoreIconClicked.onEditRequested(option)
                    // The else branch handles id 3 (delete); ids 0 to 4 are the only ones ever
                    // added.
                    4 -> onMoreIconClicked.onReportRequested(option)
                    else -> onMoreIconClicked.onDeleteRequested(option)
                }
                // Returning true marks the click as handled.
                true
            }
            menu.show()
        }
    }
}
