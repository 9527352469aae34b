package fileDetails

import android.view.LayoutInflater
import app.chat.model.TimelineItem
import app.timeline.AuthorClickListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ViewFileSenderBinding
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.views.TimelineHeaderView

/**
 * The file details screen's sender row inside its [TimelineHeaderView]: made on first use and
 * kept on the view.
 */
internal val TimelineHeaderView.binding: ViewFileSenderBinding
    get() = getTag(R.id.senderView) as? ViewFileSenderBinding
        ?: ViewFileSenderBinding.inflate(LayoutInflater.from(context), this, true).also { setTag(R.id.senderView, it) }

/**
 * Shows the author of [item] (avatar, or initials on its colour, and name), with the images of
 * [host]'s image loader; a tap on the row tells [authorListener].
 */
internal fun TimelineHeaderView.bind(item: TimelineItem, host: FileDetailsActivity, authorListener: AuthorClickListener) {
    val sender = item.author ?: return
    val row = binding.content
    host.imageLoader.showAvatar(sender.imageUrls.avatar, sender.color, sender.displayNameInitials.orEmpty(), row.avatar, row.initials)
    row.name.text = sender.displayName.orEmpty()
    row.container.setOnClickListener { authorListener.onSenderSelected(sender) }
}
