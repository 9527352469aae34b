/*
 * Converts SharedEventData to and from a JSON object with eight keys. fromJson reads the keys in
 * any order into local nullable holders. It builds the object only after the closing brace is
 * consumed, so required-field checks run only once the whole object has been read. toJson writes
 * every field in the fixed option order. The four child adapters are fetched once from the Moshi
 * instance when the adapter is constructed and reused on every call.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SharedEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<SharedEventData>() {
    /**
     * The position of each name is the branch number used in fromJson, so reordering these names
     * without reordering the branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "slug", "startDate", "endDate", "imageUrls", "fullDay", "place")

    /**
     * A single adapter serves all five required string fields: id, name, slug, startDate and
     * endDate.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
        moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

    /**
     * Looked up for the primitive boolean type, which matches the non-null fullDay field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "fullDay")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "place")

    override fun toString(): String = "GeneratedJsonAdapter(SharedEventData)"

    override fun fromJson(reader: JsonReader): SharedEventData {
        reader.beginObject()

        // Each holder starts as null, so after the loop a null means the key never appeared in the
        // object.
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var imageUrls: ImageUrls? = null
        var fullDay: Boolean? = null
        var place: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds null fails here with unexpectedNull. If a
                    // key appears twice, the later value overwrites the earlier one.
                    id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slug", "slug", reader)
                }
                3 -> {
                    startDate = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("startDate", "startDate", reader)
                }
                4 -> {
                    endDate = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("endDate", "endDate", reader)
                }
                5 -> {
                    // imageUrls and place accept both null and absence, and either way they end up
                    // as null.
                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                }
                6 -> {
                    fullDay = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("fullDay", "fullDay", reader)
                }
                7 -> {
                    place = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Required fields are checked only after the object is closed, and a missing one raises
        // missingProperty. For example, {"id":"1"} fails on name, because id is checked first and
        // passes.
        reader.endObject()
        return SharedEventData(
            id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
            name = name ?: throw JsonErrors.missingProperty("name", "name", reader),
            slug = slug ?: throw JsonErrors.missingProperty("slug", "slug", reader),
            startDate = startDate ?: throw JsonErrors.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw JsonErrors.missingProperty("endDate", "endDate", reader),
            imageUrls = imageUrls,
            fullDay = fullDay ?: throw JsonErrors.missingProperty("fullDay", "fullDay", reader),
            place = place
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharedEventData?) {
        // A null SharedEventData is rejected instead of being written as a JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Each name is written immediately before its value, keeping every key paired with its
        // value inside the object.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("startDate")
        stringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value_.endDate)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value_.imageUrls)
        writer.name("fullDay")
        booleanAdapter.toJson(writer, value_.fullDay)
        writer.name("place")
        nullableStringAdapter.toJson(writer, value_.place)
        writer.endObject()
    }
}
