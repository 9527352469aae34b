/*
 * Converts PollVotesSelectedAnswersResponse to and from a JSON object with string fields "id" and
 * "optionId". fromJson accepts names in any order, keeps the last value of a repeated name and
 * skips unknown names. It builds the object only after endObject, so a missing field fails with
 * missingProperty while an explicit JSON null fails earlier with unexpectedNull. toJson writes id,
 * then optionId.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class PollVotesSelectedAnswersResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PollVotesSelectedAnswersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "optionId")

  /**
   * A single String adapter serves both fields, so id and optionId are read and written the same
   * way.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): PollVotesSelectedAnswersResponse? {
    reader.beginObject()
    var id: String? = null
    var optionId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
        1 -> optionId = stringAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("optionId", "optionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PollVotesSelectedAnswersResponse(
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
        optionId = optionId ?: throw JsonErrors.missingProperty("optionId", "optionId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PollVotesSelectedAnswersResponse?) {
    // A null value is refused here rather than written as JSON null; wrapping the adapter with
    // nullSafe() handles null before this method runs.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("optionId")
    stringAdapter.toJson(writer, value.optionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(PollVotesSelectedAnswersResponse)")
  }
}
