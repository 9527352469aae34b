/*
 * Reads and writes EventTargetParamsResponse as a JSON object with two required string keys, id
 * and slug. fromJson matches keys against the options table, skips any other key with its value,
 * and fails on an explicit null at once or on an absent key after the object closes. Since neither
 * property has a default, it calls the constructor directly and needs no mask or reflection.
 * toJson rejects a null value and writes both keys in order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class EventTargetParamsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventTargetParamsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "slug")

    /**
     * One String adapter serves both fields, since id and slug share the same type and are both
     * non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun fromJson(reader: JsonReader): EventTargetParamsResponse {
        reader.beginObject()
        var id: String? = null
        var slug: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonErrors.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw JsonErrors.unexpectedNull("slug", "slug", reader)
                    }
                }
            }
        }
        reader.endObject()
        return EventTargetParamsResponse(
                id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
                slug = slug ?: throw JsonErrors.missingProperty("slug", "slug", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EventTargetParamsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.endObject()
    }

    /**
     * The initial capacity 47 equals the length of the appended text.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(EventTargetParamsResponse)") }
}
