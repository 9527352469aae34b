/*
 * Converts between BookmarkContent and a JSON object with one required array named content. Each
 * bookmark in the array goes through a list adapter that is fetched from Moshi once, when this
 * adapter is built.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types.newParameterizedType

class BookmarkContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookmarkContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val listOfBookmarkResponseAdapter: JsonAdapter<List<BookmarkResponse>> =
            moshi.adapter(newParameterizedType(List::class.java, BookmarkResponse::class.java),
            emptySet(), "content")

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("BookmarkContent").append(')') }

    override fun fromJson(reader: JsonReader): BookmarkContent {
        var content: List<BookmarkResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for content throws at once, and a repeated content key replaces the
                // earlier list.
                0 -> content = listOfBookmarkResponseAdapter.fromJson(reader) ?: throw
                        unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra keys are skipped together with their values, so they do not fail the
                    // parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If content never appeared, parsing fails, so {} throws while {"content":[]} gives an
        // empty list.
        return BookmarkContent(
                content = content ?: throw missingProperty("content", "content", reader)
        )
    }

    /**
     * A null value throws rather than being written; a nullSafe() wrapper is needed to write null.
     */
    override fun toJson(writer: JsonWriter, value_: BookmarkContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        listOfBookmarkResponseAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
