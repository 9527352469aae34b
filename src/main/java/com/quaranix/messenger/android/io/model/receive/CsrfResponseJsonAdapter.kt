/*
 * Reads and writes CsrfResponse as a JSON object with the keys token, parameterName and
 * headerName. fromJson accepts the keys in any order and checks for missing ones only after the
 * object closes. toJson always emits all three keys in that fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for [CsrfResponse].
 */
public class CsrfResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CsrfResponse>() {
    /**
     * The index order here is what the when branches in fromJson rely on: token is 0,
     * parameterName is 1 and headerName is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "parameterName",
        "headerName")
  
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")
  
    /**
     * Capacity 34 is the exact result length: 21 for the prefix, 12 for CsrfResponse and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CsrfResponse").append(')')
    }
  
    public override fun fromJson(reader: JsonReader): CsrfResponse {
        var token: String? = null
        var parameterName: String? = null
        var headerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A JSON null throws here at once, while an absent key is caught only after the loop;
            // a repeated key simply overwrites the earlier value.
            0 -> token = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("token", "token",
                reader)
            1 -> parameterName = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("parameterName",
                "parameterName", reader)
            2 -> headerName = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("headerName",
                "headerName", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Any field still null at this point means its key never appeared in the object, so
        // missingProperty is thrown for it.
        return CsrfResponse(
            token = token ?: throw JsonErrors.missingProperty("token", "token", reader),
            parameterName = parameterName ?: throw JsonErrors.missingProperty("parameterName", "parameterName",
                    reader),
            headerName = headerName ?: throw JsonErrors.missingProperty("headerName", "headerName", reader)
        )
    }
  
    public override fun toJson(writer: JsonWriter, value_: CsrfResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
  
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("parameterName")
        stringAdapter.toJson(writer, value_.parameterName)
        writer.name("headerName")
        stringAdapter.toJson(writer, value_.headerName)
        writer.endObject()
    }
}
