/*
 * Converts JSON objects into HeadlineWidgetResponse and back, using three adapters for five
 * properties. fromJson gathers values into local nullables in any key order and skips unknown
 * keys. After endObject it requires all five values. toJson writes them in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class HeadlineWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineWidgetResponse>() {
    /**
     * The index order here drives the when branches in fromJson, from 0 for id through 4 for
     * settings.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "key", "slot", "priority", "settings")

    /**
     * This adapter is shared by id, key and slot, even though it was requested under the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "priority")

    private val headlineWidgetSettingsResponseAdapter: JsonAdapter<HeadlineWidgetSettingsResponse> =
        moshi.adapter(HeadlineWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun fromJson(reader: JsonReader): HeadlineWidgetResponse {
        reader.beginObject()

        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: HeadlineWidgetSettingsResponse? = null
        // Each pass consumes exactly one name and one value, and a key seen twice keeps its last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {

                    // Both calls are needed, because skipping only the name would leave the reader
                    // at a value instead of the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slot", "slot", reader)
                // For example, "priority": null throws here, naming priority, before any later
                // keys are read.
                3 -> priority = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("priority", "priority", reader)
                4 -> settings = headlineWidgetSettingsResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "settings",
                    "settings",
                    reader
                )
            }
        }
        reader.endObject()
        // For example, an object with id, key, slot and settings but no priority passes the loop
        // and fails here on priority.
        return HeadlineWidgetResponse(
            id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
            key = key ?: throw JsonErrors.missingProperty("key", "key", reader),
            slot = slot ?: throw JsonErrors.missingProperty("slot", "slot", reader),
            priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
            settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
        )}

    override fun toJson(writer: JsonWriter, value_: HeadlineWidgetResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value_.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("settings")
        headlineWidgetSettingsResponseAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }

    /**
     * The capacity of 44 is 21 for the prefix, 22 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append(
        "HeadlineWidgetResponse"
    ).append(')') }
}
