/*
 * Converts TargetParamsResponse to and from a JSON object in which id, senderId and libraryId are
 * required strings and parentId is optional. fromJson reads the keys in one pass into nullable
 * locals and builds the object only after endObject, so keys may come in any order but each
 * required one must appear. toJson writes all four keys in a fixed order, using the same adapters
 * taken from the Moshi instance at construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetParamsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetParamsResponse>() {

    /**
     * selectName returns the position of a key in this list, so the when branches 0 to 3 must stay
     * in the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "senderId",
        "libraryId",
        "parentId"
    )
    
    /**
     * Shared by all three required keys; the last argument only names the property in lookup error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "parentId"
    )

    override fun fromJson(reader: JsonReader): TargetParamsResponse {
        reader.beginObject()
        var id: String? = null
        var senderId: String? = null
        var libraryId: String? = null
        var parentId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key present with a JSON null fails here at once, while an absent key fails
                    // only after endObject below.
                    id ?: throw JsonErrors.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> {
                    senderId = stringAdapter.fromJson(reader)
                    senderId ?: throw JsonErrors.unexpectedNull(
                        "senderId",
                        "senderId",
                        reader
                    )
                }

                2 -> {
                    libraryId = stringAdapter.fromJson(reader)
                    libraryId ?: throw JsonErrors.unexpectedNull(
                        "libraryId",
                        "libraryId",
                        reader
                    )
                }

                // An absent parentId and an explicit null both leave null, so the two cases can't
                // be told apart afterwards.
                3 -> parentId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the input don't
                    // break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TargetParamsResponse(
            id = id ?: throw JsonErrors.missingProperty(
                "id",
                "id",
                reader
            ),
            senderId = senderId ?: throw JsonErrors.missingProperty(
                "senderId",
                "senderId",
                reader
            ),
            libraryId = libraryId ?: throw JsonErrors.missingProperty(
                "libraryId",
                "libraryId",
                reader
            ),
            parentId = parentId
        )
    }

    override fun toJson(writer: JsonWriter, value_: TargetParamsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.name("libraryId")
        stringAdapter.toJson(writer, value_.libraryId)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 42) {
        append("GeneratedJsonAdapter(").append("TargetParamsResponse").append(')')
    }
}
