/*
 * Converts between JSON objects and GlobalSearchGroupedResultResponse. The nested adapters come
 * from the Moshi instance once, at construction, and every call reuses them. fromJson matches each
 * key against options and hands its value to that property's adapter, then builds the result after
 * the closing brace. toJson writes the three properties back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class GlobalSearchGroupedResultResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GlobalSearchGroupedResultResponse>() {
    /**
     * The positions here are the indices that selectName returns, so they must stay in step with
     * branches 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("aggregations", "groups", "suggestions")

    private val searchAggregationsResponseAdapter: JsonAdapter<SearchAggregationsResponse> =
        moshi.adapter(SearchAggregationsResponse::class.java, emptySet(), "aggregations")

    private val searchGroupResponseAdapter: JsonAdapter<SearchGroupResponse> =
        moshi.adapter(SearchGroupResponse::class.java, emptySet(), "groups")

    /**
     * Unlike the other two adapters, this one may return null, because the suggestions property is
     * nullable.
     */
    private val nullableListOfSuggestionResponseAdapter:
            JsonAdapter<List<SuggestionResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SuggestionResponse::class.java),
            emptySet(),
            "suggestions"
        )

    override fun fromJson(reader: JsonReader): GlobalSearchGroupedResultResponse {
        reader.beginObject()
        var aggregations: SearchAggregationsResponse? = null
        var groups: SearchGroupResponse? = null
        var suggestions: List<SuggestionResponse>? = null
        // Keys may arrive in any order, and a key that appears twice overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key yields -1. Both its name and its value are skipped, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required property fails here at once, before the rest of the
                // object is read.
                0 -> aggregations = searchAggregationsResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("aggregations", "aggregations", reader)
                1 -> groups = searchGroupResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("groups", "groups", reader)
                2 -> suggestions = nullableListOfSuggestionResponseAdapter.fromJson(reader)}
        }
        reader.endObject()
        // Required properties are checked only after the whole object is consumed. A missing
        // aggregations or groups fails here, while a missing suggestions simply stays null.
        return GlobalSearchGroupedResultResponse(
            aggregations = aggregations ?: throw JsonErrors.missingProperty("aggregations", "aggregations", reader),
            groups = groups ?: throw JsonErrors.missingProperty("groups", "groups", reader),
            suggestions = suggestions
        )}

    override fun toJson(writer: JsonWriter, value_: GlobalSearchGroupedResultResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aggregations")
        searchAggregationsResponseAdapter.toJson(writer, value_.aggregations)
        writer.name("groups")
        searchGroupResponseAdapter.toJson(writer, value_.groups)
        writer.name("suggestions")
        nullableListOfSuggestionResponseAdapter.toJson(writer, value_.suggestions)
        writer.endObject()}

    /**
     * The capacity of 55 is the exact length: 21 characters of prefix, 33 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GlobalSearchGroupedResultResponse").append(')')}
}
