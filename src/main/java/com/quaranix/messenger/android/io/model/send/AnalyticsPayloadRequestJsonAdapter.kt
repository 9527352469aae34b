/*
 * Converts AnalyticsPayloadRequest to and from JSON with Moshi. fromJson collects the seven keys
 * into nullable locals and uses a bit mask to track whether "client" arrived. It then builds the
 * object directly when client was read, and otherwise through the reflective defaults constructor
 * so that the declared default client applies. A required string that is null in the JSON fails at
 * once, and a missing one fails after the object ends. toJson writes every field in the same key
 * order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class AnalyticsPayloadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsPayloadRequest>() {
    /**
     * The position in this list is the value selectName returns, so it must match the when
     * branches 0 to 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "entityId",
        "entityType",
        "context",
        "from",
        "to",
        "sessionId",
        "client",
    )

    /**
     * Shared by the five non-null string fields; the caller rejects any null it returns.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityId")
    private val analyticsEventTypeAdapter: JsonAdapter<AnalyticsEventType> = moshi.adapter(AnalyticsEventType::class.java, emptySet(), "entityType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "context")
    @Volatile
    private var constructorRef: Constructor<AnalyticsPayloadRequest>? = null

    override fun fromJson(reader: JsonReader): AnalyticsPayloadRequest {
        var entityId: String? = null
        var entityType: AnalyticsEventType? = null
        var context: String? = null
        var from: String? = null
        var to: String? = null
        var sessionId: String? = null
        var client: String? = null
        reader.beginObject()
        // Bit 6 is cleared once "client" was read; -65 means no default has to be applied
        var set = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull here, while a key that never
                    // appears is reported later as missingProperty.
                    entityId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("entityId", "entityId", reader)
                }
                1 -> {
                    entityType = analyticsEventTypeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("entityType", "entityType", reader)
                }
                2 -> {
                    context = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    from = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("from", "from", reader)
                }
                4 -> {
                    to = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("to", "to", reader)
                }
                5 -> {
                    sessionId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("sessionId", "sessionId", reader)
                }
                6 -> {
                    client = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("client", "client", reader)
                    // For example, -1 and 0x40.inv() is -1 with bit 6 cleared, which equals -65.
                    set = set and 0x40.inv()
                }
                -1 -> {
                    // Keys outside the options table are skipped, both name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching -65 requires branch 6, which only assigns a non-null client, so the cast cannot
        // fail. Required fields are checked in parameter order.
        val result = if (set == -65) {
            @Suppress("UNCHECKED_CAST")
            AnalyticsPayloadRequest(
                entityId = entityId ?: throw JsonErrors.missingProperty("entityId", "entityId", reader),
                entityType = entityType ?: throw JsonErrors.missingProperty("entityType", "entityType", reader),
                context = context,
                from = from ?: throw JsonErrors.missingProperty("from", "from", reader),
                to = to ?: throw JsonErrors.missingProperty("to", "to", reader),
                sessionId = sessionId ?: throw JsonErrors.missingProperty("sessionId", "sessionId", reader),
                client = client as String
            )
        } else {
            // Kotlin's synthetic constructor for default arguments takes the seven fields, an Int
            // mask and a DefaultConstructorMarker. It is looked up once and then reused.
            val localConstructor: Constructor<AnalyticsPayloadRequest> = constructorRef
                ?: AnalyticsPayloadRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    AnalyticsEventType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Nine slots: the seven properties, then the mask, then the marker, which is passed as
            // null.
            val argArray = arrayOfNulls<Any>(9)
            argArray[0] = entityId ?: throw JsonErrors.missingProperty("entityId", "entityId", reader)
            argArray[1] = entityType ?: throw JsonErrors.missingProperty("entityType", "entityType", reader)
            argArray[2] = context
            argArray[3] = from ?: throw JsonErrors.missingProperty("from", "from", reader)
            argArray[4] = to ?: throw JsonErrors.missingProperty("to", "to", reader)
            argArray[5] = sessionId ?: throw JsonErrors.missingProperty("sessionId", "sessionId", reader)
            // Null on this path; bit 6 being set in the mask makes the constructor use the
            // declared default instead.
            argArray[6] = client
            // Since set is still -1, every bit is on, but only bit 6 matters because client is the
            // only parameter with a default.
            argArray[7] = Integer.valueOf(set)
            argArray[8] = null
            localConstructor.newInstance(*argArray)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsPayloadRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written, client included, in the order the options list reads them.
        writer.beginObject()
        writer.name("entityId")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("entityType")
        analyticsEventTypeAdapter.toJson(writer, value_.entityType)
        writer.name("context")
        nullableStringAdapter.toJson(writer, value_.context)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("client")
        stringAdapter.toJson(writer, value_.client)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(AnalyticsPayloadRequest)"
}
