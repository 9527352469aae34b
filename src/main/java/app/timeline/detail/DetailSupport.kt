package app.timeline.detail

import app.chat.model.Contact
import app.chat.model.Sender
import app.chat.model.TimelineItem
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The kind of file, told by its name. */
val Attachment.type: AttachmentType
    get() = AttachmentType.fromFileName(name ?: displayName)

/** Whether the file is a picture (by its mime type, else by its name). */
fun Attachment.isImage(): Boolean =
    mimeType?.startsWith("image/") ?: (type == AttachmentType.IMAGE)

/** Whether a picture of the file can be loaded (from the server or from this device). */
fun Attachment.hasPreview(): Boolean = !downloadUrl.isNullOrBlank() || !localUri.isNullOrBlank()

/** Whether the file can be shown in an attachment strip: it can be opened from somewhere. */
fun Attachment.isPreviewable(): Boolean = hasPreview()

/** A square picture of the file in a thumbnail grid. */
data class Thumbnail(val id: String, val url: String, val name: String?)

fun Attachment.toThumbnail(): Thumbnail = Thumbnail(id, downloadUrl ?: localUri ?: "", fileName)

/** One file of an attachment strip: its name, kind and where it opens. */
data class PreviewItem(val name: String, val type: AttachmentType, val url: String, val isImage: Boolean)

fun Attachment.toPreviewItem(): PreviewItem =
    PreviewItem(fileName ?: displayName ?: "", type, downloadUrl ?: localUri ?: "", isImage())

/** The previews of links inside the network (other pages, posts, articles). */
val TimelineItem.sharedLinks: List<LinkPreviewResponse>?
    get() = linkPreviews?.filter { it.isInternal == true }

/** The previews of links to other sites. */
val TimelineItem.otherLinks: List<LinkPreviewResponse>?
    get() = linkPreviews?.filter { it.isInternal != true }

/** The place of a link preview among the item's previews (unknown places go last). */
val LinkPreviewResponse.sortType: Int
    get() = position ?: Int.MAX_VALUE

/**
 * Video previews carry no place of their own; they all sort alike, so a stable sort keeps the
 * server's order.
 */
val VideoPreviewResponse.sortType: Int
    get() = 0

/** The sender as a contact, for the @mention links of a text. */
fun Sender.toContact(): Contact = Contact.EMPTY.copy(
    id = id,
    displayName = displayName ?: "",
    displayNameInitials = displayNameInitials ?: "",
    color = color,
    avatar = imageUrls.avatar,
    slug = slug,
)

/** The markdown renderer of the item texts. */
val TimelineBaseFragment.contentBlockRenderer: PostTextRenderer
    get() = postTextRenderer
