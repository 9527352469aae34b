/*
 * Converts JSON objects to and from TimeoffResponse with Moshi. fromJson accepts the three keys in
 * any order, records in a bitmask which ones appeared, and calls the plain constructor when all
 * did; otherwise it uses a cached reflective constructor that takes the mask, so Kotlin fills
 * absent parameters with their defaults. toJson writes the keys back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class TimeoffResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeoffResponse>() {
    /**
     * The order here fixes what selectName returns: 0 for next, 1 for previous, 2 for content and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "previous", "content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "next",
        )

    private val nullableListOfTimeoffContentAdapter: JsonAdapter<List<TimeoffContent>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TimeoffContent::class.java),
            emptySet(),
            "content",
        )

    /**
     * Cached after the first default-path lookup; volatile so other threads see the stored
     * reference, and racing first calls may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TimeoffResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TimeoffResponse)"

    override fun fromJson(reader: JsonReader): TimeoffResponse {
        var next: String? = null
        var previous: String? = null
        var content: List<TimeoffContent>? = null
        // All bits start set, and reading next, previous or content clears bit 0, 1 or 2 even when
        // the value is JSON null, so a set bit marks an absent key.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    previous = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    content = nullableListOfTimeoffContentAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // With all keys read the mask is -1 & ~7 = 0xfffffff8; if content is missing it stays
        // 0xfffffffc and the reflective path runs.
        return if (mask ==
            0xfffffff8.toInt()
        ) {
            TimeoffResponse(
                next = next,
                previous = previous,
                content = content,
            )
        } else {
            val localConstructor: Constructor<TimeoffResponse> =
                this.constructorRef ?: TimeoffResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            // The final null fills the marker parameter, and each set bit in mask makes that
            // argument take its default instead of the null passed here.
            localConstructor.newInstance(
                next,
                previous,
                content,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: TimeoffResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.name("previous")
        nullableStringAdapter.toJson(writer, value.previous)
        writer.name("content")
        nullableListOfTimeoffContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
