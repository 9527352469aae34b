/*
 * Converts LandingPage to and from JSON by hand with Moshi's streaming reader and writer. fromJson
 * puts each known key into a nullable local and skips unknown keys. Only after the closing brace
 * does it check that all six required strings arrived. toJson writes the seven keys in a fixed
 * order through the same two delegate adapters that reading uses. The names in options and the
 * indices in fromJson's when must stay in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LandingPageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LandingPage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug", "typeName", "visibility", "displayName", "clientTypes")
    /**
     * One String adapter serves all six required string fields, because they share a type and
     * carry no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * clientTypes has its own List<String> adapter whose result is kept even when null, so a JSON
     * null and an absent key both give null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "clientTypes")
    
    override fun fromJson(reader: JsonReader): LandingPage {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var typeName: String? = null
        var visibility: String? = null
        var displayName: String? = null
        var clientTypes: List<String>? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so "slug" gives 2, or -1 for a key
            // that is not listed there.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once; a repeated key just
                // overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                2 -> slug = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("slug", "slug", reader)
                3 -> typeName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("typeName", "typeName", reader)
                4 -> visibility = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("visibility", "visibility", reader)
                5 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("displayName", "displayName", reader)
                6 -> clientTypes = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name: skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only here: an object lacking "slug" leaves slug null, and
        // missingProperty is thrown for it.
        reader.endObject()
        return LandingPage(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            slug = slug ?: throw missingProperty("slug", "slug", reader),
            typeName = typeName ?: throw missingProperty("typeName", "typeName", reader),
            visibility = visibility ?: throw missingProperty("visibility", "visibility", reader),
            displayName = displayName ?: throw missingProperty("displayName", "displayName", reader),
            clientTypes = clientTypes
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: LandingPage?) {
        // Null input is refused; callers that need null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("visibility")
        stringAdapter.toJson(writer, value_.visibility)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("clientTypes")
        nullableListOfStringAdapter.toJson(writer, value_.clientTypes)
        writer.endObject()
    }
    
    override fun toString(): String {
        return "GeneratedJsonAdapter(LandingPage)"
    }
}
