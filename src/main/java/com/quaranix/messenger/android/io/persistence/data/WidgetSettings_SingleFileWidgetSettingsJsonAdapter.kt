/*
 * Reads and writes SingleFileWidgetSettings as a JSON object with eight keys. fromJson collects
 * each value into a nullable local in whatever order the keys arrive, skips unknown keys, and then
 * calls the constructor directly. All Boolean and String fields except title are required: a
 * missing key throws missingProperty after the loop, and an explicit JSON null throws
 * unexpectedNull at once. title may be absent or null, and toJson emits the eight keys in the
 * order of the options list.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WidgetSettings_SingleFileWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.SingleFileWidgetSettings>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson must match this
   * order or values would land in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "hideDate",
      "hideSender", "hidePreview", "hideDownload", "fileId", "senderId", "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  /**
   * Non-null String adapter shared by fileId and senderId, so both fields reject a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "fileId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String =
      buildString(61) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.SingleFileWidgetSettings").append(')')
      }

  override fun fromJson(reader: JsonReader): WidgetSettings.SingleFileWidgetSettings {
    // Every holder starts null, so once the loop ends, null means the key was never seen.
    var hideMobile: Boolean? = null
    var hideDate: Boolean? = null
    var hideSender: Boolean? = null
    var hidePreview: Boolean? = null
    var hideDownload: Boolean? = null
    var fileId: String? = null
    var senderId: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra JSON fields are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader)
          if (hideMobile == null) {
            // A JSON null fails here, during the read, and names the offending key.
            throw JsonErrors.unexpectedNull("hideMobile", "hideMobile", reader)
          }
        }
        1 -> {
          hideDate = booleanAdapter.fromJson(reader)
          if (hideDate == null) {
            throw JsonErrors.unexpectedNull("hideDate", "hideDate", reader)
          }
        }
        2 -> {
          hideSender = booleanAdapter.fromJson(reader)
          if (hideSender == null) {
            throw JsonErrors.unexpectedNull("hideSender", "hideSender", reader)
          }
        }
        3 -> {
          hidePreview = booleanAdapter.fromJson(reader)
          if (hidePreview == null) {
            throw JsonErrors.unexpectedNull("hidePreview", "hidePreview", reader)
          }
        }
        4 -> {
          hideDownload = booleanAdapter.fromJson(reader)
          if (hideDownload == null) {
            throw JsonErrors.unexpectedNull("hideDownload", "hideDownload", reader)
          }
        }
        5 -> {
          // Only null is checked, so an empty string is accepted as a fileId.
          fileId = stringAdapter.fromJson(reader)
          if (fileId == null) {
            throw JsonErrors.unexpectedNull("fileId", "fileId", reader)
          }
        }
        6 -> {
          senderId = stringAdapter.fromJson(reader)
          if (senderId == null) {
            throw JsonErrors.unexpectedNull("senderId", "senderId", reader)
          }
        }
        // title is the only field that accepts a JSON null; if the key is absent it stays null.
        7 -> title = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so if both hideDate and fileId are missing,
    // the exception names hideDate.
    return WidgetSettings.SingleFileWidgetSettings(
        hideMobile = hideMobile ?: throw JsonErrors.missingProperty("hideMobile", "hideMobile", reader),
        hideDate = hideDate ?: throw JsonErrors.missingProperty("hideDate", "hideDate", reader),
        hideSender = hideSender ?: throw JsonErrors.missingProperty("hideSender", "hideSender", reader),
        hidePreview = hidePreview ?: throw JsonErrors.missingProperty("hidePreview", "hidePreview",
            reader),
        hideDownload = hideDownload ?: throw JsonErrors.missingProperty("hideDownload", "hideDownload",
            reader),
        fileId = fileId ?: throw JsonErrors.missingProperty("fileId", "fileId", reader),
        senderId = senderId ?: throw JsonErrors.missingProperty("senderId", "senderId", reader),
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.SingleFileWidgetSettings?) {
    if (value_ == null) {
      // Null values are refused; the message tells callers to wrap the adapter to write nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("hideDate")
    booleanAdapter.toJson(writer, value_.hideDate)
    writer.name("hideSender")
    booleanAdapter.toJson(writer, value_.hideSender)
    writer.name("hidePreview")
    booleanAdapter.toJson(writer, value_.hidePreview)
    writer.name("hideDownload")
    booleanAdapter.toJson(writer, value_.hideDownload)
    writer.name("fileId")
    stringAdapter.toJson(writer, value_.fileId)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("title")
    // A null title is written as a JSON null; whether the key appears depends on the writer's
    // null-serialisation setting.
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
