/*
 * Recycler view holder for one timeline detail attachment row, exposing the row's preview view as
 * attachmentDocs.
 */
package app.timeline.detail

import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.databinding.ItemTimelineDetailAttachmentBinding

class AttachmentDocsViewHolder(binding: ItemTimelineDetailAttachmentBinding) : BaseTimelineViewHolder(binding) {

    val attachmentDocs: AttachmentDocs = binding.timelineDetailAttachmentPreview
}
