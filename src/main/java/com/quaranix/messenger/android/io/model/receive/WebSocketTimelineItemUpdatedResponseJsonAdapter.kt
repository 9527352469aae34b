/*
 * Converts WebSocketTimelineItemUpdatedResponse objects to and from JSON objects through Moshi.
 * Each field is read and written by its own adapter, which is built once from the Moshi instance
 * and keyed by a JSON name. fromJson accepts keys in any order and skips unknown keys. It records
 * in a bit mask whether "modified" was seen: if it was, it calls the primary constructor, and if
 * not, it calls a cached reflective constructor that fills in the default. toJson writes the five
 * keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors

class WebSocketTimelineItemUpdatedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketTimelineItemUpdatedResponse>() {
    /**
     * selectName returns the index in this list: 0 id, 1 author, 2 target, 3 data, 4 modified.
     * Reordering these names means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "author", "target", "data", "modified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")

    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> = moshi.adapter(SenderItemResponse::class.java, kotlin.collections.emptySet(), "author")

    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, kotlin.collections.emptySet(), "target")

    private val timelineDataAdapter: JsonAdapter<TimelineData> = moshi.adapter(TimelineData::class.java, kotlin.collections.emptySet(), "data")

    /**
     * java.lang.Long.TYPE is primitive long, so this adapter never yields null, and a JSON null
     * for "modified" ends in unexpectedNull.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, kotlin.collections.emptySet(), "modified")

    /**
     * The constructor is looked up by reflection only on the first read that lacks "modified",
     * then reused. Volatile lets other threads see the stored value, and a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WebSocketTimelineItemUpdatedResponse>? = null

    override fun fromJson(reader: JsonReader): WebSocketTimelineItemUpdatedResponse {

        reader.beginObject();
        // Every bit starts set. Only bit 4 is cleared, when "modified" is read: -1 and (1 shl
        // 4).inv() gives -1 and -17, which is -17, the value that selects the primary constructor.
        var mask = -1
        var id: String? = null
        var author: SenderItemResponse? = null
        var target: Target? = null
        var data: TimelineData? = null
        // 0 is only a placeholder. When the key is absent, bit 4 stays set and the synthetic
        // constructor ignores this value.
        var modified: Long = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once, while an absent
                // key is caught later by missingProperty. A repeated key overwrites the earlier
                // value, so the last one wins.
                0 -> id = stringAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                1 -> author = senderItemResponseAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("author", "author", reader)
                2 -> target = targetAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("target", "target", reader)
                3 -> data = timelineDataAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("data_", "data", reader)
                4 -> {
                    modified = longAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("modified", "modified", reader)
                    mask = mask and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown keys (-1) have both name and value skipped, which keeps the reader
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject();
        // "modified" was present, so the primary constructor can be used
        if (mask == -17) {
            // Required fields that never appeared are reported here in order id, author, target,
            // data, so the first absent one names the error.
            return WebSocketTimelineItemUpdatedResponse(id ?: throw JsonErrors.missingProperty("id", "id",
                            reader), author ?: throw JsonErrors.missingProperty("author", "author",
                            reader), target ?: throw JsonErrors.missingProperty("target", "target",
                            reader), data ?: throw JsonErrors.missingProperty("data_", "data",
                            reader), modified
            )
        }
        // otherwise the synthetic constructor fills in the default value
        val localConstructor: Constructor<WebSocketTimelineItemUpdatedResponse> = constructorRef
                ?: WebSocketTimelineItemUpdatedResponse::class.java.getDeclaredConstructor(String::class.java,
                        SenderItemResponse::class.java, Target::class.java, TimelineData::class.java,
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask is passed so the synthetic constructor defaults "modified" (bit 4 still set,
        // mask -1 here). The trailing null fills the marker parameter that tells this constructor
        // apart from the others.
        return localConstructor.newInstance(id ?: throw JsonErrors.missingProperty("id", "id",
                        reader), author ?: throw JsonErrors.missingProperty("author", "author",
                        reader), target ?: throw JsonErrors.missingProperty("target", "target",
                        reader), data ?: throw JsonErrors.missingProperty("data_", "data",
                        reader), modified, mask, null
        )
    }

    /**
     * Unlike fromJson, no key is optional here: "modified" is always handed to the writer along
     * with the other four.
     */
    override fun toJson(writer: JsonWriter, value_: WebSocketTimelineItemUpdatedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("author")
        senderItemResponseAdapter.toJson(writer, value_.author)
        writer.name("target")
        targetAdapter.toJson(writer, value_.target)
        writer.name("data")
        timelineDataAdapter.toJson(writer, value_.data)
        writer.name("modified")
        longAdapter.toJson(writer, value_.modified)
        writer.endObject()
    }

    /**
     * The capacity 58 is exactly the length of the appended text, so the builder never grows.
     */
    override fun toString(): kotlin.String {
        return buildString(58) { append("GeneratedJsonAdapter(WebSocketTimelineItemUpdatedResponse)") }
    }
}
