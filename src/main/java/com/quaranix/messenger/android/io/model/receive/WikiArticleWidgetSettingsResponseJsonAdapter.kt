/*
 * Reads and writes WikiArticleWidgetSettingsResponse as a JSON object with the keys "_hideMobile"
 * and "_articleId" through Moshi. fromJson matches each key to an index in the options table and
 * passes its value to a nullable Boolean or String adapter, so either field may be absent or null
 * without an error. toJson writes the two keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WikiArticleWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WikiArticleWidgetSettingsResponse>() {
    /**
     * The key order sets the indices that selectName returns: 0 for "_hideMobile" and 1 for
     * "_articleId".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "_articleId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_articleId")

    override fun fromJson(reader: JsonReader): WikiArticleWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var _articleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _hideMobile = this.nullableBooleanAdapter.fromJson(reader)
                1 -> _articleId = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped by skipping both the name and the value, which
                    // leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WikiArticleWidgetSettingsResponse(_hideMobile, _articleId)
    }

    override fun toJson(writer: JsonWriter, value_: WikiArticleWidgetSettingsResponse?) {
        if (value_ == null) {
            // A null request is rejected here; callers that need null output must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        this.nullableBooleanAdapter.toJson(writer, value_._hideMobile)
        writer.name("_articleId")
        this.nullableStringAdapter.toJson(writer, value_._articleId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(WikiArticleWidgetSettingsResponse)"

}
