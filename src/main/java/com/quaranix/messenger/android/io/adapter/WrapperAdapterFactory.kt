package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.Buffer
import java.lang.reflect.Type

/**
 * For values of [type] that arrive wrapped in a JSON string (as a web page's script hands them
 * over: `"{\"name\":...}"`): the string is unwrapped and its content read with the next adapter
 * for [type]. A JSON null, or a string holding "null" or nothing, reads as [defaultValue].
 * Unwrapped JSON is read directly. Writing wraps the value's JSON in a string again.
 */
class WrapperAdapterFactory(
    private val type: Class<*>,
    private val defaultValue: Any?
) : JsonAdapter.Factory {

    override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || Types.getRawType(requestedType) != type) return null
        val delegate = moshi.nextAdapter<Any>(this, requestedType, annotations)
        return WrapperAdapter(delegate, defaultValue)
    }

    private class WrapperAdapter(
        private val delegate: JsonAdapter<Any>,
        private val defaultValue: Any?
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? = when (reader.peek()) {
            JsonReader.Token.NULL -> {
                reader.nextNull<Any>()
                defaultValue
            }
            JsonReader.Token.STRING -> {
                val content = reader.nextString()
                if (content.isBlank() || content == "null") {
                    defaultValue
                } else {
                    val inner = JsonReader.of(Buffer().writeUtf8(content))
                    inner.isLenient = reader.isLenient
                    delegate.fromJson(inner) ?: defaultValue
                }
            }
            else -> delegate.fromJson(reader) ?: defaultValue
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(delegate.toJson(value))
            }
        }

        override fun toString(): String = "WrapperAdapter($delegate)"
    }
}
