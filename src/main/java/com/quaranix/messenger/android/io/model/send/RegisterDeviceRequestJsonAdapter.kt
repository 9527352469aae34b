/*
 * Converts RegisterDeviceRequest to and from JSON with Moshi, using one shared String adapter for
 * name, token and appType. Reading tracks in a bitmask whether the defaulted appType key was
 * present. If it was, the ordinary constructor is called; if not, the cached Kotlin defaults
 * constructor applies the class's own default. Writing emits all three keys.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

/**
 * class JsonAdapter for [RegisterDeviceRequest]
 * Implements the [JsonAdapter] for [RegisterDeviceRequest]
 *
 */
class RegisterDeviceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterDeviceRequest>() {

    /**
     * Positions 0, 1 and 2 match the when branches in fromJson, so the order must stay in step
     * with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "token", "appType")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Holds the defaults constructor once it has been looked up, so reflection runs only on the
     * first read that lacks appType.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterDeviceRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RegisterDeviceRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RegisterDeviceRequest {
        reader.beginObject()
        var name: String? = null
        var token: String? = null
        var appType: String? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name", "name", reader
                )
                1 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "token", "token", reader
                )
                2 -> {
                    appType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "appType", "appType", reader
                    )
                    // Bit 0x04 belongs to appType, the third constructor parameter; clearing it
                    // records that the JSON supplied a value.
                    mask = mask and 0x04.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with only bit 0x04 cleared, so appType was read and is non-null; a missing name
        // or token still throws missingProperty.
        return if (mask == -5) {
            RegisterDeviceRequest(
                name = name ?: throw missingProperty("name", "name", reader),
                token = token ?: throw missingProperty("token", "token", reader),
                appType = appType as String
            )
        } else {
            // Without appType in the JSON the mask stays -1. The defaults constructor then gets
            // null for appType with bit 0x04 set, which makes it use the declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: RegisterDeviceRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                name ?: throw missingProperty("name", "name", reader),
                token ?: throw missingProperty("token", "token", reader),
                appType,
                mask,
                null
            )
        }
    }

    /**
     * appType is always written, even when it equals the default.
     */
    override fun toJson(writer: JsonWriter, value_: RegisterDeviceRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("appType")
        stringAdapter.toJson(writer, value_.appType)
        writer.endObject()
    }
}
