/*
 * Converts StoryTargetItemResponse to and from JSON using Moshi. fromJson matches names against
 * options by index and skips unknown names. Only contentId is required, and it must be present and
 * non-null. segments and memberOf may be null or absent, and then they stay null. toJson writes
 * all three names in the order of options.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoryTargetItemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoryTargetItemResponse>() {
  /**
   * Index order maps to the branches in fromJson: 0 is contentId, 1 is segments and 2 is memberOf.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentId", "segments",
      "memberOf")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  private val nullableListOfSegmentsItemResponseAdapter: JsonAdapter<List<SegmentsItemResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SegmentsItemResponse::class.java),
      emptySet(), "segments")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "memberOf")

  /**
   * Duplicate keys keep the last value. The missing-contentId check runs only after the closing
   * brace has been consumed.
   */
  override fun fromJson(reader: JsonReader): StoryTargetItemResponse {
    var contentId: String? = null
    var segments: List<SegmentsItemResponse>? = null
    var memberOf: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contentId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contentId",
            "contentId", reader)
        // No null check, so an explicit JSON null and a missing key both give null segments.
        1 -> segments = nullableListOfSegmentsItemResponseAdapter.fromJson(reader)
        2 -> memberOf = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName must run before skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StoryTargetItemResponse(
        contentId = contentId ?: throw missingProperty("contentId", "contentId", reader),
        segments = segments,
        memberOf = memberOf
    )
  }

  override fun toJson(writer: JsonWriter, value_: StoryTargetItemResponse?) {
    // A null value has to be handled by a nullSafe() wrapper before it reaches this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("segments")
    // Nullable lists are written through their own adapters; a null here becomes a JSON null,
    // which the writer omits with its name unless serializeNulls is set.
    nullableListOfSegmentsItemResponseAdapter.toJson(writer, value_.segments)
    writer.name("memberOf")
    nullableListOfStringAdapter.toJson(writer, value_.memberOf)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StoryTargetItemResponse").append(')')
    }
}
