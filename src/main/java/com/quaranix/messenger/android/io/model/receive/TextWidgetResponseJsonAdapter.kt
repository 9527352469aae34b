/*
 * Reads and writes TextWidgetResponse as a JSON object with five keys, all of them required. Each
 * value goes through a field adapter obtained once from the Moshi instance, and settings is handed
 * to whatever adapter Moshi supplies for TextWidgetSettingsResponse. An explicit JSON null on any
 * key throws at once during the loop. A key that never appears throws only after the whole object
 * has been read.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

@Suppress("FunctionName", "unused", "RedundantVisibilityModifier")
public class TextWidgetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextWidgetResponse>() {
  /**
   * The option order fixes the selectName indexes matched in fromJson: id 0, key 1, slot 2,
   * priority 3, settings 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
      "settings")

  /**
   * One non-null string adapter serves id, key and slot alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "priority")

  private val textWidgetSettingsResponseAdapter: JsonAdapter<TextWidgetSettingsResponse> =
      moshi.adapter<TextWidgetSettingsResponse>(TextWidgetSettingsResponse::class.java, emptySet(),
      "settings")

  public override fun fromJson(reader: JsonReader): TextWidgetResponse {
    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: TextWidgetSettingsResponse? = null
    reader.beginObject()
    // Keys may come in any order and may repeat; a later duplicate overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("key", "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slot", "slot", reader)
        3 -> priority = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("priority", "priority",
            reader)

        4 -> settings = textWidgetSettingsResponseAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("settings", "settings", reader)

        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Locals stay null until their key is read, so null here means the key was absent. For
    // example, an object without priority throws missingProperty for priority.
    return TextWidgetResponse(
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
        key = key ?: throw JsonErrors.missingProperty("key", "key", reader),
        slot = slot ?: throw JsonErrors.missingProperty("slot", "slot", reader),
        priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
        settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TextWidgetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("slot")
    stringAdapter.toJson(writer, value_.slot)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("settings")
    textWidgetSettingsResponseAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TextWidgetResponse)"
}
