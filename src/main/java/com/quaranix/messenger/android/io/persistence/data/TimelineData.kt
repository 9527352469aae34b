package com.quaranix.messenger.android.io.persistence.data

/**
 * Text of a timeline item: the message and its rendered content; both may be missing.
 */
data class TimelineData(
    val message: String? = null,
    val content: String? = null,
    /** A kudos post's kind and headline. */
    val praise: PraiseData? = null,
    /** The picture URLs attached to a kudos. */
    val gifts: List<String>? = null,
    /** A post's picture URLs. */
    val images: List<String>? = null,
    /** Whether [message] holds the translation. */
    val translated: Boolean? = null,
    /** The article a shared item points to. */
    val article: TimelineArticle? = null,
    /** The page of that article. */
    val articlePage: TimelinePage? = null,
    /** The page, community or workspace a shared item points to. */
    val page: TimelinePage? = null,
    val communityPage: TimelinePage? = null,
    val workspace: TimelinePage? = null,
    /** The event a shared item points to. */
    val sharedEvent: SharedEventData? = null,
    /** Whether a story allows likes and comments. */
    val likesEnabled: Boolean? = null,
    /** When the item was last edited (epoch ms), null when never. */
    val editedDate: Long? = null,
    /** A post's rich content blocks (paragraphs, headlines, images, links, lists). */
    val contentBlocks: List<StoryContentBlockResponse>? = null,
    /**
     * The files attached to a post (kept in the item's data, so that they are stored with it):
     * pictures are shown in a gallery, other files as previews.
     */
    val attachments: List<Attachment>? = null,
    /** The answers of a poll post, with their counts and the user's choice. */
    val polls: List<app.chat.model.PollAnswer>? = null,
    /** An insights survey card's title, subtitle, button text and the address the button opens. */
    val title: String? = null,
    val subtitle: String? = null,
    val buttonLabel: String? = null,
    val buttonUrl: String? = null
)
