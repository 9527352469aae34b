/*
 * Converts SsoSettingsResponse to and from a JSON object with a single required key,
 * supportedClientTypes. fromJson reads the array through a List<String> adapter built from a
 * parameterized type, skips every other key, and throws if the key is null or absent. toJson
 * writes the key and the list back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SsoSettingsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SsoSettingsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("supportedClientTypes")

    /**
     * Types.newParameterizedType keeps the String element type, which a plain List::class.java
     * lookup would lose to erasure.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "supportedClientTypes"
        )

    override fun fromJson(reader: JsonReader): SsoSettingsResponse {
        var supportedClientTypes: List<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array fails here; an empty array [] is accepted and yields an
                // empty list.
                0 -> supportedClientTypes = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(
                        "supportedClientTypes",
                        "supportedClientTypes",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {} skips the loop entirely and fails here through missingProperty.
        return SsoSettingsResponse(
            supportedClientTypes = supportedClientTypes
                ?: throw JsonErrors.missingProperty("supportedClientTypes", "supportedClientTypes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SsoSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("supportedClientTypes")
        listOfStringAdapter.toJson(writer, value.supportedClientTypes)
        writer.endObject()
    }

    /**
     * 41 matches the length of GeneratedJsonAdapter(SsoSettingsResponse) exactly.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("SsoSettingsResponse")
        append(')')
    }
}
