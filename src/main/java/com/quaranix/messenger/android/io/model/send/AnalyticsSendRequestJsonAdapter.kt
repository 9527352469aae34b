/*
 * Reads and writes AnalyticsSendRequest as a JSON object holding "time" and "payload", and passes
 * the payload to the AnalyticsPayloadRequest adapter from Moshi. Both keys are required: a null
 * value throws while reading, and an absent one throws after the object closes. Unknown keys are
 * skipped.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnalyticsSendRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsSendRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time", "payload")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "time")

    /**
     * Resolved through Moshi, so the payload uses whatever adapter is registered for
     * AnalyticsPayloadRequest.
     */
    private val analyticsPayloadRequestAdapter: JsonAdapter<AnalyticsPayloadRequest> = moshi.adapter(AnalyticsPayloadRequest::class.java, emptySet(), "payload")

    override fun fromJson(reader: JsonReader): AnalyticsSendRequest {
        var time: String? = null
        var payload: AnalyticsPayloadRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> time = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("time", "time", reader)
                1 -> payload = this.analyticsPayloadRequestAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("payload", "payload", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // time is checked before payload, so when both are missing the error names time.
        return AnalyticsSendRequest(time ?: throw JsonErrors.missingProperty("time", "time", reader), payload ?: throw JsonErrors.missingProperty("payload", "payload", reader))
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsSendRequest?) {
        // A null request is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        val local = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time")
        this.stringAdapter.toJson(writer, local.time)
        writer.name("payload")
        this.analyticsPayloadRequestAdapter.toJson(writer, local.payload)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(AnalyticsSendRequest)"

}
