/*
 * Maps a JSON object with userId and hrisIntegration to HRIntegrationStatusResponse and back.
 * fromJson collects each recognised key into a local nullable and skips any other key. Only after
 * endObject does it check that both keys were seen. toJson rejects a null value and writes the two
 * keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class HRIntegrationStatusResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<HRIntegrationStatusResponse>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("userId", "hrisIntegration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "userId")

    /**
     * This adapter is looked up with the primitive boolean class to match the non-null Boolean
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType!!, emptySet(), "hrisIntegration")

    override fun fromJson(reader: JsonReader): HRIntegrationStatusResponse {
        reader.beginObject()

        var userId: String? = null
        // Local holder for hrisIntegration, where null means the key has not been read yet.
        var hrIntegration: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()

                    reader.skipValue()
                }
                // For example, {"userId": null} throws here, while {} gets through the loop and
                // fails in the missing-property check below.
                0 ->
                    userId = stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                    "userId", "userId", reader)
                1 ->
                    hrIntegration = booleanAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                    "hrisIntegration", "hrisIntegration",
                                    reader)
            }
        }
        reader.endObject()
        // Both required keys are verified here, so {"userId":"a"} on its own fails with
        // hrisIntegration reported missing.
        return HRIntegrationStatusResponse(userId = userId ?: throw JsonErrors.missingProperty("userId",
                "userId", reader),
                hrisIntegration =
                hrIntegration
                        ?: throw JsonErrors.missingProperty("hrisIntegration", "hrisIntegration",
                                reader))
    }
    override fun toJson(writer: JsonWriter, value_: HRIntegrationStatusResponse?) {
        // Null values are refused outright, and callers that need them must use the nullSafe
        // wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("hrisIntegration")
        booleanAdapter.toJson(writer, value_.hrisIntegration)
        writer.endObject()
    }
    /**
     * The capacity of 49 equals 21 characters of prefix, 27 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append(
            "HRIntegrationStatusResponse").append(')') }
}
