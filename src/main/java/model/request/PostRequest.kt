package model.request

import kotlinx.serialization.Serializable

/**
 * The content of a timeline post: the body sent when a post or praise is created, and the data a
 * timeline item or a relevant share carries when it is read back. Every field may be absent.
 */
@Serializable
data class PostRequest(
    val title: String? = null,
    val content: PostContent? = null,
    val notifiedUsers: List<String>? = null,
) {
    companion object {
        /**
         * A post with no title, content or notified users, used where an item needs data but has
         * none of its own.
         */
        val DEFAULT = PostRequest()
    }
}
