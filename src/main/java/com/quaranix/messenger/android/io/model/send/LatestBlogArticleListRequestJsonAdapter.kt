/*
 * Converts LatestBlogArticleListRequest to and from JSON with Moshi, passing each property to a
 * child adapter obtained once from the Moshi instance in the constructor. fromJson walks the
 * object key by key and collects values into local nullable holders. It builds the data class only
 * after endObject, so a missing required field is detected once the whole object has been read.
 * toJson writes all six fields in declaration order. The adapter keeps no state between calls
 * apart from these child adapters.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LatestBlogArticleListRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatestBlogArticleListRequest>() {

    /**
     * selectName returns a key's position in this list, so the numbers in fromJson's when branches
     * depend on this exact order, and adding or reordering names here means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appIds",
        "count",
        "sourceSelection",
        "onlySubscribed",
        "onlyAutoSubscribed",
        "hashtagLabels"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "appIds"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "count"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sourceSelection"
    )

    /**
     * Boolean::class.javaObjectType asks for the boxed Boolean so JSON null can be held, and this
     * one instance serves both onlySubscribed and onlyAutoSubscribed.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "onlySubscribed"
    )

    /**
     * Same List<String> type as listOfStringAdapter, but typed nullable so hashtagLabels can be
     * read as null without throwing.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "hashtagLabels"
    )

    override fun fromJson(reader: JsonReader): LatestBlogArticleListRequest {

        // Each holder starts as null, meaning not yet seen, and a key that appears twice simply
        // overwrites the earlier value.
        var appIds: List<String>? = null
        var count: Int? = null
        var sourceSelection: String? = null
        var onlySubscribed: Boolean? = null
        var onlyAutoSubscribed: Boolean? = null
        var hashtagLabels: List<String>? = null

        reader.apply {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A required field rejects an explicit JSON null right here with
                    // unexpectedNull, so {"appIds":null} fails at once rather than after the loop.
                    0 -> appIds = listOfStringAdapter.fromJson(this)
                        ?: throw JsonErrors.unexpectedNull("appIds", "appIds", this)
                    1 -> count = intAdapter.fromJson(this)
                        ?: throw JsonErrors.unexpectedNull("count", "count", this)
                    2 -> sourceSelection = stringAdapter.fromJson(this)
                        ?: throw JsonErrors.unexpectedNull("sourceSelection", "sourceSelection", this)
                    // Optional fields take null without a check, so an absent key and an explicit
                    // null both end up as null in the result.
                    3 -> onlySubscribed = nullableBooleanAdapter.fromJson(this)
                    4 -> onlyAutoSubscribed = nullableBooleanAdapter.fromJson(this)
                    5 -> hashtagLabels = nullableListOfStringAdapter.fromJson(this)
                    -1 -> {
                        // selectName does not consume an unknown key, so the name must be skipped
                        // before its value, and unknown keys are ignored rather than rejected.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
        }

        // A missing required key is reported only here, after the whole object has been read:
        // {"appIds":[],"count":5} gets through the loop and then throws missingProperty for
        // sourceSelection.
        return LatestBlogArticleListRequest(
            appIds = appIds ?: throw JsonErrors.missingProperty("appIds", "appIds", reader),
            count = count ?: throw JsonErrors.missingProperty("count", "count", reader),
            sourceSelection = sourceSelection
                ?: throw JsonErrors.missingProperty("sourceSelection", "sourceSelection", reader),
            onlySubscribed = onlySubscribed,
            onlyAutoSubscribed = onlyAutoSubscribed,
            hashtagLabels = hashtagLabels
        )
    }

    /**
     * A non-null value is written as an object with all six names in a fixed order, and a null
     * value throws, so callers that need null support must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LatestBlogArticleListRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.apply {
                beginObject()
                name("appIds")
                listOfStringAdapter.toJson(this, value.appIds)
                name("count")
                intAdapter.toJson(this, value.count)
                name("sourceSelection")
                stringAdapter.toJson(this, value.sourceSelection)
                name("onlySubscribed")
                nullableBooleanAdapter.toJson(this, value.onlySubscribed)
                name("onlyAutoSubscribed")
                nullableBooleanAdapter.toJson(this, value.onlyAutoSubscribed)
                name("hashtagLabels")
                nullableListOfStringAdapter.toJson(this, value.hashtagLabels)
                endObject()
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LatestBlogArticleListRequest)"
    }
}
