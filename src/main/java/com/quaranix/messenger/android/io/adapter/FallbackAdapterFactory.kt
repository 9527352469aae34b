package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * The fallback of a [PolymorphicJsonAdapterFactory]: a value whose label the factory does not
 * know is skipped and read as [fallback], so one unknown entry does not fail the whole list.
 * Writing [fallback] writes an empty object; other values belong to the factory's own subtypes.
 */
class FallbackAdapterFactory<T : Any>(
    private val factory: PolymorphicJsonAdapterFactory<in T>,
    private val fallback: T
) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Any>()
        reader.skipValue()
        return fallback
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        when {
            value == null -> writer.nullValue()
            value == fallback -> writer.beginObject().endObject()
            else -> throw IllegalArgumentException("$value is not the fallback of $factory; write it with its own subtype")
        }
    }

    override fun toString(): String = "FallbackAdapter($fallback)"
}
