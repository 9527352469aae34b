/*
 * Converts NewsOriginalAuthor to and from a JSON object with the keys id, slug and displayName,
 * all of them optional strings. One nullable string adapter serves all three fields. fromJson
 * never throws for absent or null keys, so an empty object {} yields an author with every field
 * null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsOriginalAuthorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewsOriginalAuthor>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "slug",
        "displayName"
    )

    /**
     * Shared by all three fields, even though it is requested with the "id" name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): NewsOriginalAuthor {
        reader.beginObject()

        var id: String? = null
        var slug: String? = null
        var displayName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)

                1 -> slug = nullableStringAdapter.fromJson(reader)

                2 -> displayName = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NewsOriginalAuthor(
            id = id,
            slug = slug,
            displayName = displayName
        )
    }

    /**
     * Emits each name before its value, and whether a null field appears as a JSON null depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NewsOriginalAuthor?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)

        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsOriginalAuthor)"
}
