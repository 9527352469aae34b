/*
 * Converts Teaser to and from JSON, with title, excerpt and solbeNor required and intro, link and
 * image optional. fromJson reads every key into a nullable local in one pass, throws at once when
 * a required key holds a JSON null, and throws missingProperty after the object is closed for any
 * required key never seen. toJson writes all six keys in declaration order, passing nulls to the
 * nullable adapter. Three adapters from the Moshi instance are shared by both directions.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TeaserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Teaser>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "excerpt",
        "intro",
        "link",
        "solbeNor",
        "image"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title"
    )
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "intro"
    )
    
    /**
     * Built for the type List<Any>, so elements decode through Moshi's general object adapter:
     * numbers come back as Double, objects as maps and arrays as lists, and the element type is
     * not checked further.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any?>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(),
        "solbeNor"
    )

    override fun fromJson(reader: JsonReader): Teaser {
        reader.beginObject()
        var title: String? = null
        var excerpt: String? = null
        var intro: String? = null
        var link: String? = null
        var solbeNor: List<Any?>? = null
        var image: String? = null
        
        while (reader.hasNext()) {
            // Branch numbers 0 to 5 follow the order of the options list; reordering one without
            // the other sends values to the wrong field.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    title ?: throw JsonErrors.unexpectedNull(
                        "title",
                        "title",
                        reader
                    )
                }
                
                1 -> {
                    excerpt = stringAdapter.fromJson(reader)
                    excerpt ?: throw JsonErrors.unexpectedNull(
                        "excerpt",
                        "excerpt",
                        reader
                    )
                }
                
                // If a key repeats, the last value wins, since each branch simply overwrites its
                // local.
                2 -> intro = nullableStringAdapter.fromJson(reader)
                3 -> link = nullableStringAdapter.fromJson(reader)
                4 -> {
                    solbeNor = listOfAnyAdapter.fromJson(reader)
                    // solbeNor must be present and non-null, but an empty array is accepted.
                    solbeNor ?: throw JsonErrors.unexpectedNull(
                        "solbeNor",
                        "solbeNor",
                        reader
                    )
                }
                
                5 -> image = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside the six known names are skipped with their whole value,
                    // including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        // Required fields missing from the object throw here, in the order title, excerpt,
        // solbeNor.
        return Teaser(
            title = title ?: throw JsonErrors.missingProperty(
                "title",
                "title",
                reader
            ),
            excerpt = excerpt ?: throw JsonErrors.missingProperty(
                "excerpt",
                "excerpt",
                reader
            ),
            intro = intro,
            link = link,
            solbeNor = solbeNor ?: throw JsonErrors.missingProperty(
                "solbeNor",
                "solbeNor",
                reader
            ),
            image = image
        )
    }

    override fun toJson(writer: JsonWriter, value_: Teaser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("excerpt")
        stringAdapter.toJson(writer, value_.excerpt)
        writer.name("intro")
        nullableStringAdapter.toJson(writer, value_.intro)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("solbeNor")
        // An empty list is written as []; elements go back out through the same general adapter
        // they were read with.
        listOfAnyAdapter.toJson(writer, value_.solbeNor)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    /**
     * 28 is the exact length: 21 for the prefix, 6 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 28) {
        append("GeneratedJsonAdapter(").append("Teaser").append(')')
    }
}
