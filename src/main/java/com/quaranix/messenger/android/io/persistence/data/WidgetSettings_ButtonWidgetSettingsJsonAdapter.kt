/*
 * Maps button widget settings to and from a JSON object with hideMobile, text, url and buttonType,
 * using a boolean, a nullable string and a ButtonType adapter from Moshi. fromJson gathers the
 * four values in nullable locals and calls the constructor directly, with no bit mask or
 * reflection. hideMobile and buttonType are required: a JSON null throws while reading, and an
 * absent key throws when the constructor arguments are evaluated after endObject. toJson writes
 * the four keys in a fixed order and refuses a null value.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.ButtonWidgetSettings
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
class WidgetSettings_ButtonWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ButtonWidgetSettings>() {

    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text", "url", "buttonType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, 
        emptySet(), 
        "hideMobile"
    )

    /**
     * One nullable string adapter serves both text and url; the name passed here does not tie it
     * to the text key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, 
        emptySet(), 
        "text"
    )

    private val buttonTypeAdapter: JsonAdapter<ButtonType> = moshi.adapter<ButtonType>(
        ButtonType::class.java, 
        emptySet(), 
        "buttonType"
    )

    /**
     * 57 is the exact length: 21 for the prefix, 35 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("WidgetSettings.ButtonWidgetSettings")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ButtonWidgetSettings {
        // Null means the key has not been seen yet; there is no default to fall back to in this
        // adapter.
        var hideMobile: Boolean? = null
        var text: String? = null
        var url: String? = null
        var buttonType: ButtonType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unmatched name is skipped before its value because selectName did not
                    // consume it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null hideMobile fails here; an absent one is caught when the
                // object is built.
                0 -> hideMobile = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("hideMobile", "hideMobile", reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                // The same rule applies to buttonType: null fails here, and absence fails at
                // construction.
                3 -> buttonType = buttonTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("buttonType", "buttonType", reader)
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so when both required keys are absent the error
        // names hideMobile; {"hideMobile":true} alone fails on buttonType.
        return ButtonWidgetSettings(
            hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
            text,
            url,
            buttonType ?: throw missingProperty("buttonType", "buttonType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ButtonWidgetSettings?) {
        // Null is refused; callers that need to write null use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("buttonType")
        buttonTypeAdapter.toJson(writer, value.buttonType)
        writer.endObject()
    }
}
