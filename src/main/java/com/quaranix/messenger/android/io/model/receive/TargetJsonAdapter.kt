/*
 * Maps Target to and from a JSON object with a required string name and a required params object,
 * held as a HashMap from strings to strings. Values are read into locals while keys are matched,
 * unknown keys are skipped, and the Target is built after the object closes. toJson emits name,
 * then params.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TargetJsonAdapter(moshi: Moshi) : JsonAdapter<Target>() {

    private val options = JsonReader.Options.of("name", "params")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    /**
     * The type HashMap<String, String> is built at runtime because class literals carry no generic
     * arguments; Moshi supplies the matching adapter.
     */
    private val hashMapOfStringStringAdapter = moshi.adapter<HashMap<String, String>>(
        Types.newParameterizedType(HashMap::class.java, String::class.java, String::class.java), emptySet(), "params"
    )

    override fun fromJson(reader: JsonReader): Target {
        var name: String? = null
        var params: HashMap<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    // A params value of JSON null throws immediately, so empty parameters are
                    // accepted only as {}.
                    params = hashMapOfStringStringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "params",
                        "params",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so with both keys missing the error names name.
        return Target(
            name = name ?: throw JsonErrors.missingProperty("name", "name", reader),
            params = params ?: throw JsonErrors.missingProperty("params", "params", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Target?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        hashMapOfStringStringAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact text length: 21 + 6 + 1 characters.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Target").append(')')
    }
}
