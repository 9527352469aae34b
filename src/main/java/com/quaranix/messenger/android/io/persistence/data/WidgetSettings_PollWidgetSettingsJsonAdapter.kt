/*
 * Maps poll widget settings to and from JSON through Moshi. Only hideMobile, question and options
 * are required. The six other properties take JSON null or an absent key equally, and both become
 * null in the object. fromJson reads keys in any order into nullable locals, skips unknown names,
 * and checks the required three only after the object closes. toJson writes all nine keys in a
 * fixed order, using separate adapters for nullable and non-nullable booleans and strings.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

class WidgetSettings_PollWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.PollWidgetSettings>() {
  /**
   * Indices 0 to 8 follow this order, and the when branches in fromJson depend on it. Reordering
   * these names without updating the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "frozen", "showResults", "anonymous",
      "question", "description", "maxAnswers", "nextOptionId", "options")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  /**
   * Uses the boxed Boolean type so that a JSON null can be returned as null. booleanAdapter
   * resolves the primitive type instead.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "frozen")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "question")

  /**
   * This adapter shares its element type with stringAdapter but is typed nullable. Its null
   * results are stored as they are rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "maxAnswers")

  private val listOfPollWidgetOptionResponseAdapter:
      JsonAdapter<List<PollWidgetOptionResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, PollWidgetOptionResponse::class.java), emptySet(), "options")

  /**
   * For example, {"hideMobile":false,"question":"Q","options":[]} parses into an object whose six
   * optional properties are all null.
   */
  override fun fromJson(reader: JsonReader): WidgetSettings.PollWidgetSettings? {
    var hideMobile: Boolean? = null
    var frozen: Boolean? = null
    var showResults: Boolean? = null
    var anonymous: Boolean? = null
    var question: String? = null
    var description: String? = null
    var maxAnswers: Int? = null
    var nextOptionId: Int? = null
    // The local is named options_ because the field options holds the key list that selectName
    // needs.
    var options_: List<PollWidgetOptionResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hideMobile",
              "hideMobile", reader)
        }
        1 -> {
          // No null check is made in this branch, so an explicit null here gives the same result
          // as leaving the key out.
          frozen = nullableBooleanAdapter.fromJson(reader)
        }
        2 -> {
          showResults = nullableBooleanAdapter.fromJson(reader)
        }
        3 -> {
          anonymous = nullableBooleanAdapter.fromJson(reader)
        }
        4 -> {
          question = stringAdapter.fromJson(reader) ?: throw unexpectedNull("question", "question",
              reader)
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          // maxAnswers and nextOptionId share one boxed Int adapter, and each keeps null when the
          // value is null or absent.
          maxAnswers = nullableIntAdapter.fromJson(reader)
        }
        7 -> {
          nextOptionId = nullableIntAdapter.fromJson(reader)
        }
        8 -> {
          // A JSON null for options is rejected here. A missing options key is reported later, by
          // missingProperty.
          options_ = listOfPollWidgetOptionResponseAdapter.fromJson(reader) ?: throw
              unexpectedNull("options_", "options", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three required properties are checked. The others are passed on as read, null
    // included.
    @Suppress("USELESS_ELVIS")
    return WidgetSettings.PollWidgetSettings(
        hideMobile = hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
        frozen = frozen,
        showResults = showResults,
        anonymous = anonymous,
        question = question ?: throw missingProperty("question", "question", reader),
        description = description,
        maxAnswers = maxAnswers,
        nextOptionId = nextOptionId,
        options = options_ ?: throw missingProperty("options_", "options", reader)
    )
  }

  /**
   * Every key is written, including optional ones that are null. Whether a null then appears or
   * its name is dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetSettings.PollWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("frozen")
    nullableBooleanAdapter.toJson(writer, value_.frozen)
    writer.name("showResults")
    nullableBooleanAdapter.toJson(writer, value_.showResults)
    writer.name("anonymous")
    nullableBooleanAdapter.toJson(writer, value_.anonymous)
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("maxAnswers")
    nullableIntAdapter.toJson(writer, value_.maxAnswers)
    writer.name("nextOptionId")
    nullableIntAdapter.toJson(writer, value_.nextOptionId)
    writer.name("options")
    listOfPollWidgetOptionResponseAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 55 = 21 for "GeneratedJsonAdapter(" + 33 for the type name + 1 for ")".
   */
  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.PollWidgetSettings").append(')') }
}
