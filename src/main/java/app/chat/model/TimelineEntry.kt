package app.chat.model

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * One timeline item as a detail screen shows it: the stored [item] and the files attached to it.
 */
data class TimelineEntry(
    val item: TimelineItem,
    val attachments: List<Attachment> = emptyList(),
) {
    /** What the current user may do with the item. */
    val permissions: PermissionsResponse?
        get() = item.permissions

    /** The item as the target of likes and comments (its type and id). */
    val target: TimelineItem?
        get() = item
}
