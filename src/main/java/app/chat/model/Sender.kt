package app.chat.model

import com.quaranix.messenger.android.io.model.receive.ImageUrls

/**
 * A sender (user, page, community, workspace) as stored in the `sender` table of the memory
 * database; the author of comments, news and timeline items.
 */
data class Sender(
    val id: String,
    val slug: String? = null,
    val created: Long = 0L,
    val modified: Long = 0L,
    val displayName: String? = null,
    val displayNameInitials: String? = null,
    val color: String? = null,
    val senderIsPublic: Boolean = false,
    val imageUrls: ImageUrls = ImageUrls(),
    val typeName: String? = null,
    val externalWorkspaceMember: Boolean? = null,
) : java.io.Serializable {
    companion object {
        /** Placeholder for a missing sender: empty id, every other field at its default. */
        @JvmField
        val EMPTY = Sender("")
    }
}
