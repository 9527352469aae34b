/*
 * Reads and writes Language with Moshi's streaming API. fromJson fills two nullable locals from
 * the keys listed in options and skips any other key. After endObject it demands that both keys
 * were seen. toJson writes disabledLanguages and then language, using the same delegate adapters.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LanguageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Language>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disabledLanguages", "language")
    /**
     * Built from the parameterized type List<String>; a JSON null decoded with it is rejected by
     * the check in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "disabledLanguages")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")
    
    override fun fromJson(reader: JsonReader): Language {
        reader.beginObject()
        var disabledLanguages: List<String>? = null
        var language: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list, while null throws
                // unexpectedNull naming disabledLanguages.
                0 -> disabledLanguages = listOfStringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("disabledLanguages", "disabledLanguages", reader)
                1 -> language = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("language", "language", reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys surface only here, so {"language":"en"} throws missingProperty for
        // disabledLanguages.
        reader.endObject()
        return Language(
            disabledLanguages = disabledLanguages ?: throw missingProperty("disabledLanguages", "disabledLanguages", reader),
            language = language ?: throw missingProperty("language", "language", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: Language?) {
        // Writing a null value is refused rather than emitting a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disabledLanguages")
        listOfStringAdapter.toJson(writer, value_.disabledLanguages)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
    
    /**
     * Label shown when the adapter itself is printed, naming the model type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Language)"
    }
}
