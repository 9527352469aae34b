package app.timeline.detail

import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Where a detail screen shows an attachment from. */
enum class ViewItemType {
    TIMELINE,
}

/** The photo viewer over [attachments], opened at the one with id [selectedId]. */
data class AttachmentViewRoute(
    val attachments: List<Attachment>,
    val selectedId: String,
    val type: ViewItemType,
)

/** The screens a timeline detail fragment leads to. */
object MessengerRoutes {
    /** The photo viewer over [attachments], opened at attachment [selectedId]. */
    fun attachmentViewRoute(attachments: List<Attachment>, selectedId: String, type: ViewItemType) =
        AttachmentViewRoute(attachments, selectedId, type)
}
