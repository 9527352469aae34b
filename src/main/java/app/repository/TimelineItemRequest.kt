package app.repository

import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * Body of a new or edited timeline post: who writes it ([authorId]), on whose timelines it
 * appears ([recipientIds]), its kind ("post") and its text.
 */
data class TimelineItemRequest(
    val authorId: String,
    val recipientIds: List<String>,
    val type: String,
    val data: TimelineData,
    /** Files uploaded for a new post, which the server attaches to it. */
    val attachments: List<UploadedFile> = emptyList(),
    /** The colleagues a kudos ("praise") goes to. */
    val praisedIds: List<String> = emptyList(),
) {
    /** A file uploaded to uploads/temp: the key the upload answered, its name and mime type. */
    data class UploadedFile(val key: String, val name: String, val type: String)
}
