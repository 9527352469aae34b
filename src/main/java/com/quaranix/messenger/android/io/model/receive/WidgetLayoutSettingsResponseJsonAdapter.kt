/*
 * Converts WidgetLayoutSettingsResponse to and from a JSON object with one required key, rows. A
 * delegated list adapter handles the list and each WidgetRowResponse item in it. Other keys are
 * skipped, and both a null and an absent rows fail. Writing emits only rows.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.Types
import unnamed.MoshiAdapterHelpers as CommonUtils

class WidgetLayoutSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetLayoutSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rows")

    /**
     * The element type is passed as a parameterized List type so that each array item is parsed by
     * the WidgetRowResponse adapter Moshi resolves.
     */
    private val listOfWidgetRowResponseAdapter: JsonAdapter<List<WidgetRowResponse>> = CommonUtils.adapter(moshi, Types.newParameterizedType(List::class.java, WidgetRowResponse::class.java), "rows", "adapter(...)")

    override fun fromJson(reader: JsonReader): WidgetLayoutSettingsResponse {
        reader.beginObject()
        var rows: List<WidgetRowResponse>? = null
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index != 0) {
                    continue
                }
                rows = this.listOfWidgetRowResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("rows", "rows", reader)
                continue
            }
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        // An empty array, as in {"rows":[]}, passes this check and gives an empty list; only an
        // absent key fails here.
        rows = rows ?: throw JsonErrors.missingProperty("rows", "rows", reader)
        return WidgetLayoutSettingsResponse(rows)
    }

    override fun toJson(writer: JsonWriter, value_: WidgetLayoutSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rows")
        this.listOfWidgetRowResponseAdapter.toJson(writer, value_.rows)
        writer.endObject()
    }

    override fun toString(): String =
        CommonUtils.buildString(50, "GeneratedJsonAdapter(WidgetLayoutSettingsResponse)", "toString(...)")
}
