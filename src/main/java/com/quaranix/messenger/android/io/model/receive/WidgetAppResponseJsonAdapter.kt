/*
 * Converts WidgetAppResponse objects to and from JSON objects through Moshi. fromJson matches keys
 * against a fixed option list and skips unknown ones. Required id and senderId reject JSON null.
 * For name and title it clears mask bits when their keys appear, then picks the primary
 * constructor when both appeared, or otherwise a cached reflective constructor that applies the
 * defaults. toJson passes all four keys to the writer in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors

class WidgetAppResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetAppResponse>() {
    /**
     * The index order 0 id, 1 name, 2 title, 3 senderId must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "title", "senderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")

    /**
     * This uses the same String class as stringAdapter but is typed nullable, so a JSON null
     * passes through instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<WidgetAppResponse>? = null

    override fun fromJson(reader: JsonReader): WidgetAppResponse {

        reader.beginObject();
        // Bit 1 tracks name and bit 2 tracks title. With both present the mask is -1, then -3,
        // then -7. With only name present it stays at -3 and goes to the synthetic constructor.
        var mask = -1
        var id: String? = null
        var name: String? = null
        var title: String? = null
        var senderId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                1 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null counts
                    // as present and bypasses the default.
                    name = nullableStringAdapter?.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    title = nullableStringAdapter?.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> senderId = stringAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("senderId", "senderId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject();
        // "name" and "title" were both present, so the primary constructor can be used
        if (mask == -7) {
            return WidgetAppResponse(id ?: throw JsonErrors.missingProperty("id", "id",
                            reader), name, title, senderId ?: throw JsonErrors.missingProperty("senderId", "senderId",
                            reader)
            )
        }
        // otherwise the synthetic constructor fills in the default values
        val localConstructor: Constructor<WidgetAppResponse> = constructorRef
                ?: WidgetAppResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Bits 0 and 3 also stay set, but Kotlin's default-arguments constructor only consults the
        // bits of parameters that have defaults, so only name and title are affected.
        return localConstructor.newInstance(id ?: throw JsonErrors.missingProperty("id", "id",
                        reader), name, title, senderId ?: throw JsonErrors.missingProperty("senderId", "senderId",
                        reader), mask, null
        )
    }

    /**
     * name and title are handed to the nullable adapter even when they are null.
     */
    override fun toJson(writer: JsonWriter, value_: WidgetAppResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.endObject()
    }

    /**
     * The capacity 39 equals the length of the appended text.
     */
    override fun toString(): kotlin.String {
        return buildString(39) { append("GeneratedJsonAdapter(WidgetAppResponse)") }
    }
}
