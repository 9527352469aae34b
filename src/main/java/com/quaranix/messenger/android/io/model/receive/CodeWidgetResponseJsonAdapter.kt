/*
 * Converts CodeWidgetResponse objects to and from JSON with Moshi. All five properties are
 * required and have no defaults, so fromJson builds the object directly with the primary
 * constructor and needs no bitmask or reflection. toJson writes the same five keys back in
 * declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class CodeWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CodeWidgetResponse>() {
    /**
     * Indices 0 to 4 line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
        "settings")

    /**
     * Shared by id, key and slot.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "priority")

    private val codeWidgetSettingsResponseAdapter: JsonAdapter<CodeWidgetSettingsResponse> =
        moshi.adapter(CodeWidgetSettingsResponse::class.java, emptySet(), "settings")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CodeWidgetResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CodeWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        // priority is held as Int? so that a missing key can be told apart from a real zero.
        var priority: Int? = null
        var settings: CodeWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails at once with unexpectedNull; a key that is absent
                // altogether is caught after the loop with missingProperty.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id",
                    reader)
                1 -> key = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("key", "key",
                    reader)
                2 -> slot = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slot", "slot",
                    reader)
                3 -> priority = this.intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("priority",
                    "priority", reader)
                4 -> settings = this.codeWidgetSettingsResponseAdapter.fromJson(reader) ?: throw
                JsonErrors.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so the error names the first missing key; for
        // example, JSON lacking both slot and settings reports slot.
        return CodeWidgetResponse(
            id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
            key = key ?: throw JsonErrors.missingProperty("key", "key", reader),
            slot = slot ?: throw JsonErrors.missingProperty("slot", "slot", reader),
            priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
            settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
        )
    }

    /**
     * A null value throws here; callers that need nullable output wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CodeWidgetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("key")
        this.stringAdapter.toJson(writer, value_.key)
        writer.name("slot")
        this.stringAdapter.toJson(writer, value_.slot)
        writer.name("priority")
        this.intAdapter.toJson(writer, value_.priority)
        writer.name("settings")
        this.codeWidgetSettingsResponseAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
