/*
 * Reads and writes NotificationClickedRequest as a JSON object with one required boolean, using a
 * single Boolean adapter fetched from Moshi at construction. fromJson scans every key, keeps only
 * clicked, and checks that it was present after the object closes. toJson writes clicked every
 * time.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationClickedRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationClickedRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("clicked")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "clicked")

    override fun fromJson(reader: JsonReader): NotificationClickedRequest {

        var clicked: Boolean? = null

        reader.apply {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    // reader and this are the same object inside apply. {"clicked":null} throws
                    // unexpectedNull here, while {} gets through the loop and throws
                    // missingProperty below.
                    0 -> clicked = booleanAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("clicked", "clicked", this)

                    -1 -> {
                        // Any other key is consumed, name first and then value, and ignored.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()
        }

        return NotificationClickedRequest(
            clicked = clicked ?: throw JsonErrors.missingProperty("clicked", "clicked", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null, so nullSafe() is needed wherever
     * a null request may be passed.
     */
    override fun toJson(writer: JsonWriter, value: NotificationClickedRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.apply {
                beginObject()
                name("clicked")
                booleanAdapter.toJson(this, value.clicked)
                endObject()
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NotificationClickedRequest)"
    }
}
