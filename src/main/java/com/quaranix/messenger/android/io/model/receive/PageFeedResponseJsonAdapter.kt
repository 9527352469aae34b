/*
 * Reads and writes PageFeedResponse as JSON through Moshi without reflection. The constructor
 * builds one table of the nine JSON keys and four delegate adapters, and the Int and Boolean
 * delegates are shared by several fields. fromJson matches each key to its index in that table and
 * keeps each value in a nullable local. It then builds the object and rejects any required field
 * left unset. toJson writes the same keys in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageFeedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageFeedResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * branches 0 to 8 in fromJson. For example, "content" is index 8, and reordering this list
     * would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalElements", "totalPages", "last", "first", "size", "number", "numberOfElements", "sort", "content")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "totalElements")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "last")
    private val nullableListOfSortEntityAdapter: JsonAdapter<List<SortEntity>?> = moshi.adapter<List<SortEntity>?>(Types.newParameterizedType(List::class.java, SortEntity::class.java), emptySet(), "sort")
    /**
     * Decodes the JSON key "content" into the Kotlin property blogItems, which is why the two
     * names differ in the error calls.
     */
    private val listOfPageItemResponseAdapter: JsonAdapter<List<PageItemResponse>> = moshi.adapter<List<PageItemResponse>>(Types.newParameterizedType(List::class.java, PageItemResponse::class.java), emptySet(), "blogItems")

    
	override fun fromJson(reader: JsonReader): PageFeedResponse {
		var totalElements: Int? = null
		var totalPages: Int? = null
		var last: Boolean? = null
		var first: Boolean? = null
		var size: Int? = null
		var number: Int? = null
		var numberOfElements: Int? = null
		var sort: List<SortEntity>? = null
		var blogItems: List<PageItemResponse>? = null

			reader.beginObject()
			while (reader.hasNext()) {
				// Names that are not in the table give -1, and both the name and its value are
				// skipped, so unknown keys are ignored. A repeated key overwrites the earlier
				// value.
				when (reader.selectName(options)) {
					-1 -> {
						reader.skipName()
						reader.skipValue()}
					// An explicit JSON null for a required field fails here at once, with the
					// unexpected-null error rather than the missing-property one.
					0 -> totalElements = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("totalElements", "totalElements", reader)
					1 -> totalPages = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("totalPages", "totalPages", reader)
					2 -> last = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("last", "last", reader)
					3 -> first = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("first", "first", reader)
					4 -> size = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("size", "size", reader)
					5 -> number = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("number", "number", reader)
					6 -> numberOfElements = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("numberOfElements", "numberOfElements", reader)
					// Only sort accepts both null and absence, and it stays null in either case.
					7 -> sort = nullableListOfSortEntityAdapter.fromJson(reader)
					8 -> blogItems = listOfPageItemResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("blogItems", "content", reader)
					else -> Unit
				}
			}

			reader.endObject() 
			// A required local that is still null here means its key never appeared. For example,
			// a payload with every counter but no "content" throws missingProperty for blogItems.
			return PageFeedResponse(
				          totalElements = totalElements ?: throw JsonErrors.missingProperty("totalElements", "totalElements", reader),
                totalPages = totalPages ?: throw JsonErrors.missingProperty("totalPages", "totalPages", reader),
                last = last ?: throw JsonErrors.missingProperty("last", "last", reader),
                first = first ?: throw JsonErrors.missingProperty("first", "first", reader),
                size = size ?: throw JsonErrors.missingProperty("size", "size", reader),
                number = number ?: throw JsonErrors.missingProperty("number", "number", reader),
                numberOfElements = numberOfElements ?: throw JsonErrors.missingProperty("numberOfElements", "numberOfElements", reader),
                sort = sort,
                blogItems = blogItems ?: throw JsonErrors.missingProperty("blogItems", "content", reader)
			)
		}
    
	override fun toJson(writer: JsonWriter, value: PageFeedResponse?) {
		// A null value is rejected, so callers writing nullable values must wrap this adapter.
		if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("totalElements")
		intAdapter.toJson(writer, value.totalElements)
		writer.name("totalPages")
		intAdapter.toJson(writer, value.totalPages)
		writer.name("last")
		booleanAdapter.toJson(writer, value.last)
		writer.name("first")
		booleanAdapter.toJson(writer, value.first)
		writer.name("size")
		intAdapter.toJson(writer, value.size)
		writer.name("number")
		intAdapter.toJson(writer, value.number)
		writer.name("numberOfElements")
		intAdapter.toJson(writer, value.numberOfElements)
		 writer.name("sort")
        nullableListOfSortEntityAdapter.toJson(writer, value.sort)
        writer.name("content")
        listOfPageItemResponseAdapter.toJson(writer, value.blogItems)

		writer.endObject()
	}

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("PageFeedResponse").append(')') }

}
