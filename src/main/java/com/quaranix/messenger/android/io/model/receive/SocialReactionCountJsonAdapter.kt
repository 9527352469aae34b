/*
 * Converts SocialReactionCount to and from a JSON object with the keys count and reactionType.
 * Reading walks the object once, matching each key against options and handing its value to a
 * nullable adapter; writing emits both keys in a fixed order. A field stays null when its key is
 * absent or holds JSON null, so no input key is required.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialReactionCountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialReactionCount>() {

    /**
     * Index order here must match the branches in fromJson: count is 0 and reactionType is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "reactionType")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reactionType")

    override fun fromJson(reader: JsonReader): SocialReactionCount {
        var count: Int? = null
        var reactionType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> count = nullableIntAdapter.fromJson(reader)
                1 -> reactionType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName consumes no name when it returns -1, so the name is skipped first
                    // and then its value, which lets unknown keys pass without breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SocialReactionCount(
            count = count,
            reactionType = reactionType
        )
    }

    override fun toJson(writer: JsonWriter, value: SocialReactionCount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("reactionType")
        nullableStringAdapter.toJson(writer, value.reactionType)
        writer.endObject()
    }

    /**
     * 41 is the exact length of GeneratedJsonAdapter(SocialReactionCount).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("SocialReactionCount")
        append(')')
    }
}
