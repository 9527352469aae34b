/*
 * Converts SocialReaction to and from a JSON object with the keys active, color, fallbackUnicode
 * and reactionType. fromJson scans the object once, routes each matched key to the Boolean or
 * String adapter and skips unknown keys, then builds SocialReaction from whatever it found. Every
 * field is nullable here, so an absent key or JSON null simply leaves that field null. toJson
 * writes all four keys in a fixed order, and one String adapter serves color, fallbackUnicode and
 * reactionType.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialReactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialReaction>() {

    /**
     * Positions 0 to 3 are the branch numbers in fromJson; reordering these names without the
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active", "color", "fallbackUnicode", "reactionType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "color")

    override fun fromJson(reader: JsonReader): SocialReaction {
        var active: Boolean? = null
        var color: String? = null
        var fallbackUnicode: String? = null
        var reactionType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> active = nullableBooleanAdapter.fromJson(reader)
                1 -> color = nullableStringAdapter.fromJson(reader)
                2 -> fallbackUnicode = nullableStringAdapter.fromJson(reader)
                3 -> reactionType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name is not consumed by selectName, so skipName must run before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SocialReaction(
            active = active,
            color = color,
            fallbackUnicode = fallbackUnicode,
            reactionType = reactionType
        )
    }

    override fun toJson(writer: JsonWriter, value: SocialReaction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("fallbackUnicode")
        nullableStringAdapter.toJson(writer, value.fallbackUnicode)
        writer.name("reactionType")
        nullableStringAdapter.toJson(writer, value.reactionType)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("SocialReaction")
        append(')')
    }
}
