package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.CalloutWidgetSettings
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
class WidgetSettings_CalloutWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalloutWidgetSettings>() {

    /**
     * The order must match branches 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text", "calloutScreen")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, 
        emptySet(), 
        "hideMobile"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, 
        emptySet(), 
        "text"
    )

    private val calloutAlertTypeAdapter: JsonAdapter<CalloutAlertType> = moshi.adapter<CalloutAlertType>(
        CalloutAlertType::class.java, 
        emptySet(), 
        "calloutScreen"
    )

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("WidgetSettings.CalloutWidgetSettings")
        append(')')
    }

    /**
     * hideMobile and calloutScreen must be present and non-null; text may be absent or null.
     */
    override fun fromJson(reader: JsonReader): CalloutWidgetSettings {
        var hideMobile: Boolean? = null
        var text: String? = null
        var calloutScreen: CalloutAlertType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> hideMobile = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull("hideMobile", "hideMobile", reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                // The JSON key calloutScreen is decoded as a CalloutAlertType value.
                2 -> calloutScreen = calloutAlertTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("calloutScreen", "calloutScreen", reader)
            }
        }
        reader.endObject()
        // Missing checks run after endObject, so the whole object is consumed before a missing key
        // is reported.
        return CalloutWidgetSettings(
            hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
            text,
            calloutScreen ?: throw missingProperty("calloutScreen", "calloutScreen", reader)
        )
    }

    /**
     * Throws for a null value; wrap with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value: CalloutWidgetSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value.hideMobile)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("calloutScreen")
        calloutAlertTypeAdapter.toJson(writer, value.calloutScreen)
        writer.endObject()
    }
}
