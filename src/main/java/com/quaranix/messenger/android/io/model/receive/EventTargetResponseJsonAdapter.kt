/*
 * Reads and writes EventTargetResponse, delegating the nested params object to an adapter for
 * EventTargetParamsResponse obtained from Moshi. name and params are required and fail on an
 * explicit null or on absence; displayName is optional and has a constructor default. fromJson
 * tracks in a bitmask whether displayName was present: if so it calls the constructor directly,
 * and if not it goes through Kotlin's synthetic default-argument constructor, found by reflection
 * once and cached.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import java.lang.reflect.Constructor

class EventTargetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventTargetResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name",
            "displayName", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "displayName")

    /**
     * Decodes and encodes the nested params object; a JSON null returned from it is rejected in
     * branch 2.
     */
    private val eventTargetParamsResponseAdapter: JsonAdapter<EventTargetParamsResponse> =
            moshi.adapter(EventTargetParamsResponse::class.java, emptySet(), "params")

    /**
     * Cached after the first lookup and used only when displayName is absent from the input.
     */
    @Volatile
    private var constructorRef: Constructor<EventTargetResponse>? = null

    override fun fromJson(reader: JsonReader): EventTargetResponse {
        var mask0 = -1
        reader.beginObject()
        var name: String? = null
        var displayName: String? = null
        var params: EventTargetParamsResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonErrors.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is displayName's constructor position; clearing it, even for an
                    // explicit null, makes the direct path pass the value read instead of the
                    // default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    params = eventTargetParamsResponseAdapter.fromJson(reader)
                    if (params == null) {
                        throw JsonErrors.unexpectedNull("params", "params", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared. Example: an object holding just name and
        // params leaves mask0 at -1, so this check fails and the synthetic constructor receives
        // mask 0xffffffff, filling displayName with its default, null.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EventTargetResponse(
                    name = name ?: throw JsonErrors.missingProperty("name", "name", reader),
                    displayName = displayName,
                    params = params ?: throw JsonErrors.missingProperty("params", "params", reader)
            )
        }

        // Reflection fallback for cases when some parameters with defaults aren't set
        val localConstructor: Constructor<EventTargetResponse> = this.constructorRef ?:
                EventTargetResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, EventTargetParamsResponse::class.java, Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments are name, displayName, params, then the mask and a null marker, in the order
        // of the parameter types looked up above.
        return localConstructor.newInstance(
                name ?: throw JsonErrors.missingProperty("name", "name", reader),
                displayName,
                params ?: throw JsonErrors.missingProperty("params", "params", reader),
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    /**
     * Writes name, displayName and params in that order, params as a nested object through the
     * child adapter.
     */
    override fun toJson(writer: JsonWriter, value: EventTargetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("params")
        eventTargetParamsResponseAdapter.toJson(writer, value.params)
        writer.endObject()
    }

    /**
     * The initial capacity 41 equals the length of the appended text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(EventTargetResponse)") }
}
