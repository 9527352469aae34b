/*
 * Converts WebSocketMessageCreatedResponse to and from JSON with Moshi, where content is optional
 * and nullable. fromJson tracks whether the content key was seen in a bit mask, then chooses
 * between the plain constructor and Kotlin's default-argument constructor. The default-argument
 * constructor is found by reflection once and cached, so later reads that omit content skip the
 * lookup. toJson always writes the content key through the nullable MessageResponse adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketMessageCreatedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketMessageCreatedResponse>() {
    /**
     * Holds the constructor after its first lookup; volatile so other threads see the stored
     * reference, and concurrent first calls at worst each look it up and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WebSocketMessageCreatedResponse>? = null

    private val options = JsonReader.Options.of("content")
    private val nullableMessageResponseAdapter =
        moshi.adapter<MessageResponse?>(MessageResponse::class.java, emptySet(), "content")

    override fun toString(): String = "GeneratedJsonAdapter(" + "WebSocketMessageCreatedResponse" + ")"

    override fun fromJson(reader: JsonReader): WebSocketMessageCreatedResponse {
        var content: MessageResponse? = null
        // Every bit set means no field has been seen yet; clearing bit 0 marks content as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the adapters for required fields, a JSON null is accepted here, and
                    // it still counts as present.
                    content = nullableMessageResponseAdapter.fromJson(reader)
                    // Clear bit 0: content was present in the JSON.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, so {"content":null} or any content value takes the direct
        // path, while {} leaves mask0 at -1.
        if (mask0 == -2) {
            return WebSocketMessageCreatedResponse(
                content = content
            )
        } else {
            // Missing fields are filled in by the default-argument constructor.
            val localConstructor: Constructor<WebSocketMessageCreatedResponse> = this.constructorRef
                ?: WebSocketMessageCreatedResponse::class.java.getDeclaredConstructor(
                    MessageResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 is -1 here, so bit 0 tells Kotlin's default-argument constructor to use the
            // default for content, which is null; the last argument is passed as null.
            return localConstructor.newInstance(content, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketMessageCreatedResponse?) {
        // Null values are rejected; callers wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableMessageResponseAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
