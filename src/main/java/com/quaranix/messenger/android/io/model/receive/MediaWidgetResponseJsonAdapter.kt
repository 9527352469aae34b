/*
 * Converts MediaWidgetResponse to and from a JSON object with the fields id, key, slot, priority
 * and settings. fromJson reads names in any order into nullable locals, skips unknown names, and
 * builds the object only after the object is closed, so a field given as null fails with
 * unexpectedNull while an absent one fails with missingProperty. toJson writes all five fields in
 * a fixed order through the same delegate adapters, which are looked up once from the Moshi
 * instance when this adapter is constructed.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaWidgetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaWidgetResponse>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson: 0 is id through 4 is settings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority", "settings")
    /**
     * One String adapter is shared by id, key and slot.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "priority")
    private val mediaWidgetSettingsResponseAdapter: JsonAdapter<MediaWidgetSettingsResponse> =
        moshi.adapter(MediaWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun toString(): String = "GeneratedJsonAdapter(MediaWidgetResponse)"

    override fun fromJson(reader: JsonReader): MediaWidgetResponse {
        // Each local stays null until its name is read, which is how an absent field is detected
        // after the loop.
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: MediaWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for a required field fails right here rather than after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("priority", "priority", reader)
                4 -> settings = mediaWidgetSettingsResponseAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // For a name not in options, both the name and its value are discarded so
                    // extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required-field checks, so a missing field is
        // reported only after the whole object has been read.
        reader.endObject()
        // For example, an object with id, key, slot and settings but no priority reaches here with
        // priority null and throws missingProperty for priority.
        return MediaWidgetResponse(
                id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
                key = key ?: throw JsonErrors.missingProperty("key", "key", reader),
                slot = slot ?: throw JsonErrors.missingProperty("slot", "slot", reader),
                priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
                settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: MediaWidgetResponse?) {
        if (`value` == null) {
            // The parameter is nullable only to match JsonAdapter; a null value throws before
            // anything is written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value`.id)
        writer.name("key")
        stringAdapter.toJson(writer, `value`.key)
        writer.name("slot")
        stringAdapter.toJson(writer, `value`.slot)
        writer.name("priority")
        intAdapter.toJson(writer, `value`.priority)
        writer.name("settings")
        // settings is handed whole to its own adapter, which writes it as a nested value.
        mediaWidgetSettingsResponseAdapter.toJson(writer, `value`.settings)
        writer.endObject()
    }
}
