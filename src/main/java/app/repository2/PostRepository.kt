/*
 * Two suspending send calls share the same addressing: a space, chosen timelines and chosen users.
 */
package app.repository2

/** Creates timeline posts and praises through the ApiService. */
interface PostRepository {
    /**
     * Only praises carry a body text; in both calls attachments may be null while tags may not.
     */
    suspend fun sendPraise(
        spaceId: String,
        selectedTimelines: List<String>,
        selectedUsers: List<String>,
        title: String,
        body: String,
        tags: List<Image>,
        attachments: List<Attachment>?
    ): Any?

    suspend fun sendPost(
        spaceId: String,
        selectedTimelines: List<String>,
        selectedUsers: List<String>,
        title: String,
        tags: List<Image>,
        attachments: List<Attachment>?
    ): Any?
}
