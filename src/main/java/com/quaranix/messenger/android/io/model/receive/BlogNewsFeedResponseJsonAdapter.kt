/*
 * Converts the paged blog news feed between JSON and BlogNewsFeedResponse with Moshi's streaming
 * reader and writer. The child adapters for Int, Boolean and the two list types are fetched from
 * Moshi once, when the adapter is built, and are reused on every call. fromJson stores each value
 * in a nullable local while it walks the object's names. It builds the response only after the
 * whole object is read, so the required fields are checked once, at the end. toJson writes the
 * same nine names back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types.newParameterizedType

class BlogNewsFeedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BlogNewsFeedResponse>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the branch
     * numbers in fromJson; for example, "sort" sits at index 7 and is handled by branch 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalElements",
            "totalPages", "last", "first", "size", "number", "numberOfElements", "sort",
            "content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "totalElements")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "last")

    /**
     * The nullable type makes sort the only field that may be null or absent in the JSON.
     */
    private val nullableListOfSortEntityAdapter: JsonAdapter<List<SortEntity>?> =
            moshi.adapter(newParameterizedType(List::class.java, SortEntity::class.java), emptySet(),
            "sort")

    /**
     * Reads the JSON array named content into the blogItems property.
     */
    private val listOfBlogItemResponseAdapter: JsonAdapter<List<BlogItemResponse>> =
            moshi.adapter(newParameterizedType(List::class.java, BlogItemResponse::class.java),
            emptySet(), "blogItems")

    /**
     * The capacity 42 is the exact length of the built text: a 21-character prefix, the
     * 20-character class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("BlogNewsFeedResponse").append(')') }

    override fun fromJson(reader: JsonReader): BlogNewsFeedResponse {
        var totalElements: Int? = null
        var totalPages: Int? = null
        var last: Boolean? = null
        var first: Boolean? = null
        var size: Int? = null
        var number: Int? = null
        var numberOfElements: Int? = null
        var sort: List<SortEntity>? = null
        var blogItems: List<BlogItemResponse>? = null

        reader.beginObject()
        // A repeated name overwrites the earlier value, because each branch just assigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here at once, before the missing-field
                // check runs.
                0 -> totalElements = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "totalElements", "totalElements", reader)
                1 -> totalPages = intAdapter.fromJson(reader) ?: throw unexpectedNull("totalPages",
                        "totalPages", reader)
                2 -> last = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("last", "last",
                        reader)
                3 -> first = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("first",
                        "first", reader)
                4 -> size = intAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size",
                        reader)
                5 -> number = intAdapter.fromJson(reader) ?: throw unexpectedNull("number", "number",
                        reader)
                6 -> numberOfElements = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "numberOfElements", "numberOfElements", reader)
                // Both an explicit null and a missing sort leave null in the result.
                7 -> sort = nullableListOfSortEntityAdapter.fromJson(reader)
                8 -> blogItems = listOfBlogItemResponseAdapter.fromJson(reader) ?: throw
                        unexpectedNull("blogItems", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required name that never appeared throws missingProperty; for example, an object
        // without "first" fails here even when the other eight names were read.
        return BlogNewsFeedResponse(
                totalElements = totalElements ?: throw missingProperty("totalElements",
                        "totalElements", reader),
                totalPages = totalPages ?: throw missingProperty("totalPages", "totalPages", reader),
                last = last ?: throw missingProperty("last", "last", reader),
                first = first ?: throw missingProperty("first", "first", reader),
                size = size ?: throw missingProperty("size", "size", reader),
                number = number ?: throw missingProperty("number", "number", reader),
                numberOfElements = numberOfElements ?: throw
                        missingProperty("numberOfElements", "numberOfElements", reader),
                sort = sort,
                blogItems = blogItems ?: throw missingProperty("blogItems", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BlogNewsFeedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalElements")
        intAdapter.toJson(writer, value_.totalElements)
        writer.name("totalPages")
        intAdapter.toJson(writer, value_.totalPages)
        writer.name("last")
        booleanAdapter.toJson(writer, value_.last)
        writer.name("first")
        booleanAdapter.toJson(writer, value_.first)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("numberOfElements")
        intAdapter.toJson(writer, value_.numberOfElements)
        // sort is written even when it is null, and the null is passed to the nullable list
        // adapter.
        writer.name("sort")
        nullableListOfSortEntityAdapter.toJson(writer, value_.sort)
        writer.name("content")
        listOfBlogItemResponseAdapter.toJson(writer, value_.blogItems)
        writer.endObject()
    }
}
