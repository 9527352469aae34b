/*
 * Converts SortEntity to and from a JSON object whose six keys are all required. fromJson collects
 * each matched key into a nullable local and skips unknown keys. Only after endObject does it
 * check that every local was set, so the key order in the input does not matter. A key that holds
 * JSON null fails at once through unexpectedNull, while a key that never appears fails through
 * missingProperty when the object is built. toJson writes the six keys in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SortEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SortEntity>() {

    /**
     * The index of each name is its branch number in fromJson, from direction at 0 through
     * descending at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "direction",
        "property",
        "ignoreCase",
        "nullHandling",
        "ascending",
        "descending"
    )

    /**
     * Shared by direction, property and nullHandling, all non-null String fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "direction")

    /**
     * Shared by ignoreCase, ascending and descending, typed as a non-null Boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "ignoreCase")

    override fun fromJson(reader: JsonReader): SortEntity {
        // Locals start null so that, after the loop, null means the key never appeared.
        var direction: String? = null
        // Error messages report this local as property_ alongside the JSON key property.
        var property_: String? = null
        var ignoreCase: Boolean? = null
        var nullHandling: String? = null
        var ascending: Boolean? = null
        var descending: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"direction": null} throws here with the reader's JSON path, before any
                // later key is read.
                0 -> direction = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "direction", "direction",
                        reader
                    )
                1 -> property_ = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "property_", "property",
                        reader
                    )
                2 -> ignoreCase = booleanAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "ignoreCase", "ignoreCase",
                        reader
                    )
                3 -> nullHandling = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "nullHandling", "nullHandling",
                        reader
                    )
                4 -> ascending = booleanAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "ascending", "ascending",
                        reader
                    )
                5 -> descending = booleanAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "descending", "descending",
                        reader
                    )
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName comes before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: an object that sets only direction and property gets this far and fails on
        // ignoreCase, the first missing field checked.
        return SortEntity(
            direction = direction ?: throw JsonErrors.missingProperty(
                "direction", "direction", reader
            ),
            property = property_ ?: throw JsonErrors.missingProperty(
                "property_", "property", reader
            ),
            ignoreCase = ignoreCase ?: throw JsonErrors.missingProperty(
                "ignoreCase", "ignoreCase", reader
            ),
            nullHandling = nullHandling ?: throw JsonErrors.missingProperty(
                "nullHandling", "nullHandling", reader
            ),
            ascending = ascending ?: throw JsonErrors.missingProperty(
                "ascending", "ascending", reader
            ),
            descending = descending ?: throw JsonErrors.missingProperty(
                "descending", "descending", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SortEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("direction")
        stringAdapter.toJson(writer, value.direction)
        writer.name("property")
        stringAdapter.toJson(writer, value.property)
        writer.name("ignoreCase")
        booleanAdapter.toJson(writer, value.ignoreCase)
        writer.name("nullHandling")
        stringAdapter.toJson(writer, value.nullHandling)
        writer.name("ascending")
        booleanAdapter.toJson(writer, value.ascending)
        writer.name("descending")
        booleanAdapter.toJson(writer, value.descending)
        writer.endObject()
    }

    /**
     * 32 is the length of GeneratedJsonAdapter(SortEntity).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("SortEntity")
        append(')')
    }
}
