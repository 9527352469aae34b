/*
 * Converts LanguageMapping to and from JSON, handing the whole languageMappings object to a Moshi
 * map adapter. fromJson looks for that single key, skips all others, and throws if the value is
 * null or the key never appears. toJson writes the value back under the same name.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LanguageMappingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LanguageMapping>() {
    private val options: JsonReader.Options = JsonReader.Options.of("languageMappings")
    /**
     * Each map value is decoded through the Language adapter that Moshi supplies, so one malformed
     * entry makes the whole mapping fail.
     */
    private val mapOfStringLanguageAdapter: JsonAdapter<Map<String, Language>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Language::class.java), emptySet(), "languageMappings")
    
    override fun fromJson(reader: JsonReader): LanguageMapping {
        reader.beginObject()
        var languageMappings: Map<String, Language>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON object with no entries is accepted as an empty map; only null is
                // rejected.
                0 -> languageMappings = mapOfStringLanguageAdapter.fromJson(reader)
                    ?: throw unexpectedNull("languageMappings", "languageMappings", reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // An empty outer object {} ends here with missingProperty.
        reader.endObject()
        return LanguageMapping(
            languageMappings = languageMappings ?: throw missingProperty("languageMappings", "languageMappings", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: LanguageMapping?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageMappings")
        mapOfStringLanguageAdapter.toJson(writer, value_.languageMappings)
        writer.endObject()
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(LanguageMapping)"
    }
}
