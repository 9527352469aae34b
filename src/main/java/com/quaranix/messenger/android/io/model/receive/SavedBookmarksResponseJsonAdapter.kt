/*
 * Converts a page of saved bookmarks, SavedBookmarksResponse, to and from JSON through Moshi.
 * fromJson reads the four keys in any order into nullable locals and rejects an explicit null. It
 * then throws if any key was absent before constructing the result. The content array is read
 * element by element by a list adapter that Moshi builds for SavedBookmarksContentResponse, so one
 * invalid bookmark fails the whole page. toJson writes the four fields back in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.MoshiAdapterHelpers as CommonUtils

class SavedBookmarksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SavedBookmarksResponse>() {
    /**
     * The position of each name equals the case number handled in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("content", "totalElements", "last", "pageable")

    /**
     * newParameterizedType describes List<SavedBookmarksContentResponse> at runtime, which a plain
     * class token cannot express after erasure, so Moshi can choose a collection adapter for it.
     */
    private val listOfSavedBookmarksContentResponseAdapter: JsonAdapter<List<SavedBookmarksContentResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SavedBookmarksContentResponse::class.java),
            emptySet(),
            "content"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "totalElements")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "last")

    private val pageableResponseAdapter: JsonAdapter<PageableResponse> =
        moshi.adapter(PageableResponse::class.java, emptySet(), "pageable")

    /**
     * An empty array for content is accepted and yields an empty list; only a null or absent
     * content fails. A repeated key overwrites the previous value.
     */
    override fun fromJson(reader: JsonReader): SavedBookmarksResponse {
        var content: List<SavedBookmarksContentResponse>? = null
        var totalElements: Long? = null
        var last: Boolean? = null
        var pageable: PageableResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is skipped along with its value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = listOfSavedBookmarksContentResponseAdapter.fromJson(reader)
                    // Separates a key that is present with null from the missingProperty errors
                    // raised after the loop.
                    if (content == null) {
                        throw JsonErrors.unexpectedNull("content", "content", reader)
                    }
                }
                1 -> {
                    totalElements = longAdapter.fromJson(reader)
                    if (totalElements == null) {
                        throw JsonErrors.unexpectedNull("totalElements", "totalElements", reader)
                    }
                }
                2 -> {
                    last = booleanAdapter.fromJson(reader)
                    if (last == null) {
                        throw JsonErrors.unexpectedNull("last", "last", reader)
                    }
                }
                3 -> {
                    pageable = pageableResponseAdapter.fromJson(reader)
                    if (pageable == null) {
                        throw JsonErrors.unexpectedNull("pageable", "pageable", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"content":[],"totalElements":0}, the loop ends normally and this chain throws
        // missingProperty for last, the first absent field in order.
        if (content == null) {
            throw JsonErrors.missingProperty("content", "content", reader)
        }
        if (totalElements == null) {
            throw JsonErrors.missingProperty("totalElements", "totalElements", reader)
        }
        // Binds the checked values to non-null locals so the constructor receives a plain Long and
        // Boolean.
        val unboxedTotalElements = totalElements
        if (last == null) {
            throw JsonErrors.missingProperty("last", "last", reader)
        }
        val unboxedLast = last
        if (pageable == null) {
            throw JsonErrors.missingProperty("pageable", "pageable", reader)
        }
        return SavedBookmarksResponse(
            content = content,
            totalElements = unboxedTotalElements,
            last = unboxedLast,
            pageable = pageable
        )
    }

    override fun toJson(writer: JsonWriter, value: SavedBookmarksResponse?) {
        // A null page is refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        // Each bookmark in the list is written by the element adapter that Moshi resolved for the
        // list type.
        listOfSavedBookmarksContentResponseAdapter.toJson(writer, value.content)
        writer.name("totalElements")
        longAdapter.toJson(writer, value.totalElements)
        writer.name("last")
        booleanAdapter.toJson(writer, value.last)
        writer.name("pageable")
        pageableResponseAdapter.toJson(writer, value.pageable)
        writer.endObject()
    }

    override fun toString(): String {
        // Supplies this adapter's descriptive label through the shared helper.
        return CommonUtils.buildString(44, "GeneratedJsonAdapter(SavedBookmarksResponse)", "toString(...)")
    }
}
