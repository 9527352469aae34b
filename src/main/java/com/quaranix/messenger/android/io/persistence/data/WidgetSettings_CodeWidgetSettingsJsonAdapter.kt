package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.CodeWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The main idea of JsonReader is that you pull out json information
 * node by node (it could be string, key of JsonObject or other nodes).
 * You decide what to do with string, if it is key or other node,
 * and how to do it - by condition calling of same functions.
 * After reading of node by JsonReader you move to another one.
 */
class WidgetSettings_CodeWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CodeWidgetSettings>() {

    /**
     * The order must match branches 0 to 3 in fromJson; the three content keys share one nullable
     * adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "jsContent", "cssContent", "htmlContent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, 
        emptySet(), 
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, 
        emptySet(), 
        "jsContent"
    )

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(")
        append("WidgetSettings.CodeWidgetSettings")
        append(')')
    }

    /**
     * Only hideMobile is required; the three content strings may each be absent or null.
     */
    override fun fromJson(reader: JsonReader): CodeWidgetSettings {
        var hideMobile: Boolean? = null
        var jsContent: String? = null
        var cssContent: String? = null
        var htmlContent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> hideMobile = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("hideMobile", "hideMobile", reader)
                1 -> jsContent = nullableStringAdapter.fromJson(reader)
                2 -> cssContent = nullableStringAdapter.fromJson(reader)
                3 -> htmlContent = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments follow the constructor order, with hideMobile last, unlike the key order in
        // the JSON.
        return CodeWidgetSettings(
            jsContent,
            cssContent,
            htmlContent,
            hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader)
        )
    }

    /**
     * Writes hideMobile first, then the three content keys, with nulls written explicitly.
     */
    override fun toJson(writer: JsonWriter, value: CodeWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("jsContent")
        nullableStringAdapter.toJson(writer, value.jsContent)
        writer.name("cssContent")
        nullableStringAdapter.toJson(writer, value.cssContent)
        writer.name("htmlContent")
        nullableStringAdapter.toJson(writer, value.htmlContent)
        writer.endObject()
    }
}
