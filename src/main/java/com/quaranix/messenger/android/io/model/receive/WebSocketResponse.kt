package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Events of the item topics (likes, timeline items) as the subscription manager hands them to
 * screens. Each event carries the parsed frame body as content, null when the body could not be
 * read; [Failed] stands for a frame that could not be parsed at all.
 */
sealed class WebSocketResponse : WebSocketBaseResponse() {

    /**
     * The item an event is about: its id and its type name ("timeline-item", "comment", ...).
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Target(
        val id: String,
        val typeName: String
    )

    /** A frame that could not be parsed into any known event. */
    object Failed : WebSocketResponse()

    /** Events of one timeline item or of the timeline as a whole. */
    sealed class TimelineLikeWebSocketResponse : WebSocketResponse() {

        /** The like count or the reactions of an item changed. */
        data class LikeResponse(val content: TimelineLikeResponse?) : TimelineLikeWebSocketResponse()

        /** A new item was posted; content holds its id and token. */
        data class ItemCreated(val content: Content?) : TimelineLikeWebSocketResponse() {
            @Keep
            @JsonClass(generateAdapter = true)
            data class Content(
                val id: String,
                val token: String?
            )
        }

        /** An item was shared onto the timeline. */
        object ItemShared : TimelineLikeWebSocketResponse()

        /** An item was reported; content is the id of the reported item. */
        data class ItemReportedResponse(val content: String?) : TimelineLikeWebSocketResponse()

        /** An item's content changed. */
        data class UpdatedResponse(val content: WebSocketTimelineItemUpdatedResponse?) :
            TimelineLikeWebSocketResponse()

        /** An item was deleted; content is the id of the deleted item. */
        data class ItemDeletedResponse(val content: String?) : TimelineLikeWebSocketResponse()
    }

    /** Like events of a comment. */
    sealed class CommentLikeWebSocketResponse : WebSocketResponse() {
        data class LikeResponse(val content: TimelineLikeResponse?) : CommentLikeWebSocketResponse()
    }

    /** Like events of a file. */
    sealed class FileLikeWebSocketResponse : WebSocketResponse() {
        data class LikeResponse(val content: TimelineLikeResponse?) : FileLikeWebSocketResponse()
    }
}
