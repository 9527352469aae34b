package app.timeline.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.chat.model.Sender
import app.chat.model.TimelineEntry
import app.chat.model.TimelineItem
import app.views.bind.formatDate
import com.quaranix.messenger.android.databinding.ViewDetailHeaderBinding
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/**
 * The header of a timeline item on its detail screen: the author's avatar and name and the date.
 * For a [TimelineItemType.SHARED_POST] item it shows who shared it and when. A tap on the author
 * opens the author through the screen.
 */
class DetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /** Shows [item]'s author (or sharer); taps go to [fragment] while [owner] is at least started. */
    fun bind(item: TimelineItem, fragment: TimelineBaseFragment, owner: LifecycleOwner) {
        val share = item.relevantShareResponse
        val sender: Sender
        val created: Long
        if (item.itemType == TimelineItemType.SHARED_POST && share?.author != null) {
            sender = share.author.toSender()
            created = share.created ?: item.created
        } else {
            sender = item.author ?: Sender.EMPTY
            created = item.created
        }
        binding.headerName.text = sender.displayName.orEmpty()
        binding.headerDate.text = if (created > 0L) created.formatDate() else ""
        fragment.imageLoader.showAvatar(
            sender.imageUrls.avatar,
            sender.color,
            sender.displayNameInitials.orEmpty(),
            binding.headerAvatar,
            binding.headerInitials,
        )
        // The item's own author opens through the first commit's HeaderClickListener (the screen's
        // AuthorClickListener), a sharer through the fragment.
        val authorClick = HeaderClickListener(TimelineViewItem(TimelineEntry(item)), fragment)
        setOnClickListener {
            if (sender.id.isNotEmpty() && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (sender === item.author) authorClick.onClick(it) else fragment.onClick(sender)
            }
        }
    }
}
