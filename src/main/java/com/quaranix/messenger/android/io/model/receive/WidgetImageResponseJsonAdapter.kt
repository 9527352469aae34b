/*
 * Converts WidgetImageResponse to and from a JSON object with two required string keys, id and
 * senderId, using one shared string adapter for both. Reading walks the object key by key and
 * skips unknown keys. An explicit null fails at once, while a missing key fails only after the
 * object is closed. Writing always emits both keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import unnamed.MoshiAdapterHelpers as CommonUtils

class WidgetImageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetImageResponse>() {
    /**
     * Keys here are matched by the index selectName returns, so 0 means id and 1 means senderId;
     * reordering this list changes which branch each key takes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId")

    private val stringAdapter: JsonAdapter<String> = CommonUtils.adapterFor(moshi, String::class.java, "id", "adapter(...)")

    override fun fromJson(reader: JsonReader): WidgetImageResponse {
        reader.beginObject()
        var id: String? = null
        var senderId: String? = null
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        continue
                    }
                    senderId = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("senderId", "senderId", reader)
                    continue
                }
                id = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                continue
            }
            // This handles an unknown key, for example extra in
            // {"id":"a","extra":1,"senderId":"b"}. Both its name and its value are skipped,
            // leaving the reader at the next key, and the result is still WidgetImageResponse("a",
            // "b").
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader)
        senderId = senderId ?: throw JsonErrors.missingProperty("senderId", "senderId", reader)
        return WidgetImageResponse(id, senderId)
    }

    override fun toJson(writer: JsonWriter, value_: WidgetImageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("senderId")
        this.stringAdapter.toJson(writer, value_.senderId)
        writer.endObject()
    }

    override fun toString(): String =
        CommonUtils.buildString(41, "GeneratedJsonAdapter(WidgetImageResponse)", "toString(...)")
}
