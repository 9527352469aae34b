package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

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

    /**
     * Events of the comments of one item (topic `/topic/comment`): a frame
     * `{"event":"comment","action":"CREATED|UPDATED|DELETED|REPORTED","content":...}` whose content
     * is the comment for CREATED and UPDATED, and the comment's id for DELETED and REPORTED.
     */
    sealed class CommentWebSocketResponse : WebSocketResponse() {

        /** A comment was written. */
        data class Created(val content: CommentResponse?) : CommentWebSocketResponse()

        /** A comment was edited. */
        data class Updated(val content: CommentResponse?) : CommentWebSocketResponse()

        /** A comment was deleted; content is its id. */
        data class Deleted(val content: String?) : CommentWebSocketResponse()

        /** A comment was reported; content is its id. */
        data class Reported(val content: String?) : CommentWebSocketResponse()

        /** Reads a comment frame into the event its action names; null for an unknown action. */
        class FrameAdapter(moshi: Moshi) : JsonAdapter<CommentWebSocketResponse>() {
            private val commentAdapter: JsonAdapter<CommentResponse> = moshi.adapter(CommentResponse::class.java)
            private val names = JsonReader.Options.of("action", "content")

            override fun fromJson(reader: JsonReader): CommentWebSocketResponse? {
                var action: String? = null
                var content: Any? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.selectName(names)) {
                        0 -> action = reader.nextString()
                        1 -> content = reader.readJsonValue()
                        else -> {
                            reader.skipName()
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                return when (action) {
                    "CREATED" -> Created(content?.let { commentAdapter.fromJsonValue(it) })
                    "UPDATED" -> Updated(content?.let { commentAdapter.fromJsonValue(it) })
                    "DELETED" -> Deleted(content as? String)
                    "REPORTED" -> Reported(content as? String)
                    else -> null
                }
            }

            override fun toJson(writer: JsonWriter, value: CommentWebSocketResponse?) {
                throw UnsupportedOperationException("Web socket frames are only read")
            }
        }
    }

    /** Events of the poll of one timeline item (topic `/topic/timeline.poll`). */
    sealed class TimelinePollWebSocketResponse : WebSocketResponse() {

        /** Someone voted: content holds the vote count of each option. */
        data class Updated(val content: List<PollVotesCountResponse>?) : TimelinePollWebSocketResponse()
    }
}
