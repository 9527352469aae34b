/*
 * Converts JSON objects to and from TranslationResponse with Moshi. fromJson reads translation and
 * key in any order, skips other keys, and calls the constructor directly with no bitmask or
 * reflection, because an absent key simply stays null and is passed as null. A null or missing
 * translation throws, and toJson writes both keys.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TranslationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TranslationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("translation", "key")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "translation",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "key",
        )

    override fun toString(): String = "GeneratedJsonAdapter(TranslationResponse)"

    override fun fromJson(reader: JsonReader): TranslationResponse {
        var translation: String? = null
        // Stays null when key is absent or JSON null; both cases produce the same object.
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here at once; an absent translation is caught only after
                    // endObject.
                    translation = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "translation",
                        "translation",
                        reader,
                    )
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return TranslationResponse(
            translation = translation
                ?: throw JsonErrors.missingProperty("translation", "translation", reader),
            key = key,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TranslationResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written; a null key is emitted or dropped according to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("translation")
        stringAdapter.toJson(writer, value.translation)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.endObject()
    }
}
