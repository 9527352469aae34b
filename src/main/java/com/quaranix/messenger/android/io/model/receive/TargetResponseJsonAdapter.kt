/*
 * Reads and writes TargetResponse as a JSON object with a required name string and a required
 * params object. The params value is handed to whatever adapter the Moshi instance resolves for
 * TargetParamsResponse, so any error that adapter raises for the nested object ends this decode
 * too. Keys are collected in one pass and checked for presence only after endObject.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )
    
    private val targetParamsResponseAdapter: JsonAdapter<TargetParamsResponse> = 
        moshi.adapter<TargetParamsResponse>(
            TargetParamsResponse::class.java,
            emptySet(),
            "params"
        )

    override fun fromJson(reader: JsonReader): TargetResponse {
        reader.beginObject()
        var name: String? = null
        var params: TargetParamsResponse? = null
        
        while (reader.hasNext()) {
            // Index 0 is name and 1 is params, matching the order of options; -1 means a key not
            // in the list.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    name ?: throw JsonErrors.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                }
                
                1 -> {
                    params = targetParamsResponseAdapter.fromJson(reader)
                    // The nested adapter may return null for a JSON null; that is rejected here
                    // because params is required.
                    params ?: throw JsonErrors.unexpectedNull(
                        "params",
                        "params",
                        reader
                    )
                }
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        // With an input such as {"name":"x"}, the loop ends with params still null and
        // missingProperty for params is thrown.
        return TargetResponse(
            name = name ?: throw JsonErrors.missingProperty(
                "name",
                "name",
                reader
            ),
            params = params ?: throw JsonErrors.missingProperty(
                "params",
                "params",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: TargetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        targetParamsResponseAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 characters of the prefix, 14 of the type name and one for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter(").append("TargetResponse").append(')')
    }
}
