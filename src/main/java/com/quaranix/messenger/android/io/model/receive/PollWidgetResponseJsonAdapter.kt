/*
 * Converts PollWidgetResponse to and from a JSON object with "id", "key", "slot", "priority" and a
 * nested "settings" object. fromJson fills five nullable locals in whatever order names arrive,
 * skips unknown names, and hands "settings" to the adapter Moshi supplies for
 * PollWidgetSettingsResponse. All five fields are required: an explicit null fails as soon as it
 * is read, and an absent field fails after endObject, when the constructor arguments are checked.
 * toJson writes the fields in the same order as the options list.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class PollWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollWidgetResponse>() {
  /**
   * The index order here must match the when branches in fromJson (0 id, 1 key, 2 slot, 3
   * priority, 4 settings); reordering only one side would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
      "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "priority")

  private val pollWidgetSettingsResponseAdapter: JsonAdapter<PollWidgetSettingsResponse> =
      moshi.adapter(PollWidgetSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): PollWidgetResponse? {
    reader.beginObject()
    var priority: Int? = null
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var settings: PollWidgetSettingsResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slot", "slot", reader)
        3 -> priority = intAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("priority", "priority", reader)
        // The nested adapter consumes the entire settings object, so the loop resumes at the next
        // name of the outer object.
        4 -> settings = pollWidgetSettingsResponseAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue skips a nested object or array whole, so an unknown field with structured
          // content does not upset the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"w","key":"k","slot":"s","settings":{}} has no priority, so construction
    // throws missingProperty for priority even though settings parsed.
    return PollWidgetResponse(
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
        key = key ?: throw JsonErrors.missingProperty("key", "key", reader),
        slot = slot ?: throw JsonErrors.missingProperty("slot", "slot", reader),
        priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
        settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PollWidgetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("slot")
    stringAdapter.toJson(writer, value.slot)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("settings")
    pollWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(PollWidgetResponse)")
  }
}
