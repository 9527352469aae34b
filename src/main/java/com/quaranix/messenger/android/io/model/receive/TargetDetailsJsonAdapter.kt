/*
 * Reads and writes TargetDetails as a JSON object through Moshi, treating name, displayName and
 * params as required. fromJson collects values into nullable locals while it matches keys against
 * a three-name options table, then builds TargetDetails once the object ends. toJson writes the
 * three keys back in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<TargetDetails>() {

    /**
     * Index order here drives the when branches in fromJson: 0 is name, 1 is displayName and 2 is
     * params.
     */
    private val options = JsonReader.Options.of("name", "displayName", "params")

    /**
     * Shared by name and displayName, since both are non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val articleParamsAdapter = moshi.adapter<ArticleParams>(ArticleParams::class.java, emptySet(), "params")

    override fun fromJson(reader: JsonReader): TargetDetails {
        var name: String? = null
        var displayName: String? = null
        var params: ArticleParams? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys (-1) are skipped along with their values; with duplicate keys, the
            // last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails at once, while an absent key fails only after endObject.
                    name = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("displayName", "displayName", reader)
                }
                2 -> {
                    params = articleParamsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("params", "params", reader)
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so the input {"name":"a"} throws on displayName, the first
        // missing property.
        return TargetDetails(
            name = name ?: throw JsonErrors.missingProperty("name", "name", reader),
            displayName = displayName ?: throw JsonErrors.missingProperty("displayName", "displayName", reader),
            params = params ?: throw JsonErrors.missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TargetDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("params")
        articleParamsAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact text length: 21 + 13 + 1 characters.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TargetDetails").append(')')
    }
}
