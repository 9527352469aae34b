/*
 * Converts between BookmarkResponse and a flat JSON object with four required string fields. The
 * JSON names are the same as the property names. fromJson gathers the values into nullable locals
 * while it reads, then checks that all four are present before it builds the object. toJson writes
 * the four names back in the order they are declared.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BookmarkResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "targetId",
            "targetType", "userId")

    /**
     * This one String adapter serves all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("BookmarkResponse").append(')') }

    override fun fromJson(reader: JsonReader): BookmarkResponse {
        var id: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null in any of the four fields throws unexpectedNull at once; a
                // repeated key keeps its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> targetId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("targetId",
                        "targetId", reader)
                2 -> targetType = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("targetType", "targetType", reader)
                3 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId",
                        "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is skipped along with its value, so extra fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required; for example, an object with id, targetId and targetType but no
        // userId throws missingProperty for userId.
        return BookmarkResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                targetId = targetId ?: throw missingProperty("targetId", "targetId", reader),
                targetType = targetType ?: throw missingProperty("targetType", "targetType", reader),
                userId = userId ?: throw missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("targetId")
        stringAdapter.toJson(writer, value_.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value_.targetType)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
