/*
 * Converts ReportItemRequest to and from JSON with Moshi, passing strings, the TargetTypeEnum
 * value and the boolean to separate child adapters. All four properties are required and have no
 * defaults. Reading therefore just collects values and calls the constructor directly, with no
 * bitmask or reflective constructor.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * class JsonAdapter for [ReportItemRequest]
 * Implements the [JsonAdapter] for [ReportItemRequest]
 *
 */
class ReportItemRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReportItemRequest>() {

    /**
     * Index order here decides which when branch in fromJson handles each key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("targetId", "targetType", "message", "anonymous")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "targetId")
    private val targetTypeEnumAdapter: JsonAdapter<TargetTypeEnum> =
        moshi.adapter(TargetTypeEnum::class.java, emptySet(), "targetType")
    /**
     * Requested for the primitive boolean type, matching the non-nullable anonymous property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "anonymous")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ReportItemRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportItemRequest {
        reader.beginObject()
        var targetId: String? = null
        var targetType: TargetTypeEnum? = null
        var message: String? = null
        // Held as a nullable Boolean so that an absent key can be told apart from false.
        var anonymous: Boolean? = null
        // Repeated keys overwrite earlier values, and unrecognized keys are skipped together with
        // their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> targetId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "targetId", "targetId", reader
                )
                // Turning the enum text into a value is left to the adapter Moshi supplies for
                // TargetTypeEnum; a JSON null throws unexpectedNull.
                1 -> targetType = targetTypeEnumAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "targetType", "targetType", reader
                )
                2 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "message", "message", reader
                )
                3 -> anonymous = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "anonymous", "anonymous", reader
                )
            }
        }
        reader.endObject()
        // Any of the four properties absent from the JSON throws missingProperty naming it; for
        // example, an object without anonymous fails rather than defaulting to false.
        return ReportItemRequest(
            targetId = targetId ?: throw missingProperty("targetId", "targetId", reader),
            targetType = targetType ?: throw missingProperty("targetType", "targetType", reader),
            message = message ?: throw missingProperty("message", "message", reader),
            anonymous = anonymous ?: throw missingProperty("anonymous", "anonymous", reader)
        )
    }

    /**
     * Keys are written in the same order as options; a null value is rejected rather than written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ReportItemRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("targetId")
        stringAdapter.toJson(writer, value_.targetId)
        writer.name("targetType")
        targetTypeEnumAdapter.toJson(writer, value_.targetType)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("anonymous")
        booleanAdapter.toJson(writer, value_.anonymous)
        writer.endObject()
    }
}
