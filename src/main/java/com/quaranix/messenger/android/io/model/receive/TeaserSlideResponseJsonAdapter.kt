/*
 * Converts TeaserSlideResponse to and from a JSON object whose four keys are all optional.
 * fromJson keeps a nullable local per key and throws neither for a missing key nor for a JSON
 * null, so {} decodes to an instance with every field null. A value of the wrong JSON type still
 * fails inside the underlying adapter, for example "_newTab":"yes". toJson writes all four keys in
 * a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeaserSlideResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeaserSlideResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "_url",
        "_image",
        "_newTab",
        "headline"
    )
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "_url"
    )
    
    /**
     * javaObjectType asks for the boxed Boolean, whose adapter accepts JSON null; the adapter for
     * the primitive type would not.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "_newTab"
    )

    override fun fromJson(reader: JsonReader): TeaserSlideResponse {
        reader.beginObject()
        var _url: String? = null
        var _image: String? = null
        var _newTab: Boolean? = null
        var headline: String? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _url = nullableStringAdapter.fromJson(reader)
                1 -> _image = nullableStringAdapter.fromJson(reader)
                2 -> _newTab = nullableBooleanAdapter.fromJson(reader)
                3 -> headline = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        // No required-field checks follow, unlike the other adapters, because every constructor
        // argument is nullable.
        reader.endObject()
        return TeaserSlideResponse(
            _url = _url,
            _image = _image,
            _newTab = _newTab,
            headline = headline
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeaserSlideResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_url")
        nullableStringAdapter.toJson(writer, value_._url)
        writer.name("_image")
        nullableStringAdapter.toJson(writer, value_._image)
        writer.name("_newTab")
        nullableBooleanAdapter.toJson(writer, value_._newTab)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(capacity = 41) {
        append("GeneratedJsonAdapter(").append("TeaserSlideResponse").append(')')
    }
}
