/*
 * Reads and writes Subscription as a JSON object with five keys. fromJson collects values into
 * nullable locals and closes the object. It then requires senderId, targetId and targetType, while
 * autoSubscribe and userId may stay null. toJson emits the five keys in option order through the
 * same three child adapters.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * Positions 0 to 4 correspond to the branch numbers in fromJson below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("autoSubscribe", "senderId", "targetId", "targetType", "userId")

    /**
     * Uses the boxed Boolean type so that a JSON null can stand for an unset autoSubscribe.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoSubscribe")

    /**
     * A single adapter serves all three required string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "senderId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String = "GeneratedJsonAdapter(Subscription)"

    override fun fromJson(reader: JsonReader): Subscription {
        reader.beginObject()

        var autoSubscribe: Boolean? = null
        var senderId: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var userId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    autoSubscribe = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit null for a required key fails immediately, while an absent key
                    // fails later with missingProperty.
                    senderId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("senderId", "senderId", reader)
                }
                2 -> {
                    targetId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("targetId", "targetId", reader)
                }
                3 -> {
                    targetType = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("targetType", "targetType", reader)
                }
                4 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Absent optional keys pass null, which matches the constructor defaults. For example,
        // {"senderId":"s","targetId":"t","targetType":"x"} gives autoSubscribe = null and userId =
        // null.
        return Subscription(
            autoSubscribe = autoSubscribe,
            senderId = senderId ?: throw JsonErrors.missingProperty("senderId", "senderId", reader),
            targetId = targetId ?: throw JsonErrors.missingProperty("targetId", "targetId", reader),
            targetType = targetType ?: throw JsonErrors.missingProperty("targetType", "targetType", reader),
            userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        // A null Subscription is rejected rather than written as a JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("autoSubscribe")
        nullableBooleanAdapter.toJson(writer, value_.autoSubscribe)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value_.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value_.targetType)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
