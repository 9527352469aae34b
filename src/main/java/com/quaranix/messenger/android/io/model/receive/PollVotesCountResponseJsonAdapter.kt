/*
 * Reads and writes PollVotesCountResponse as a JSON object with "count" and "optionId" fields,
 * using Moshi's int and String adapters. fromJson records in mask0 whether "count" arrived. It
 * then builds the object through the primary constructor, or, when count is absent, through a
 * cached reflective constructor that lets the class apply its Kotlin default. toJson writes both
 * fields in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors

public class PollVotesCountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollVotesCountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "optionId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaPrimitiveType!!,
      emptySet(), "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "optionId")

  /**
   * Filled on first use by fromJson's absent-count path and reused afterwards. Volatile so other
   * threads see the value; two racing threads may both look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<PollVotesCountResponse>? = null

  override fun fromJson(reader: JsonReader): PollVotesCountResponse? {
    // Placeholder only: when "count" is absent this 0 is passed together with a set bit 0, so the
    // constructor uses its default instead.
    var count: Int? = 0
    var optionId: String? = null
    // Bit 0 stays set while "count" is absent, so the constructor applies its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = intAdapter.fromJson(reader) ?:
              throw JsonErrors.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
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
    // Example: {"count":3,"optionId":"a"} clears bit 0, giving -2, which equals 0xfffffffe, so the
    // direct constructor runs. {"optionId":"a"} leaves -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return PollVotesCountResponse(
          count = count as Int,
          optionId = optionId ?: throw JsonErrors.missingProperty("optionId", "optionId", reader)
      )
    } else {
      // Synthetic constructor taking the default-value mask and a marker argument.
      val localConstructor: Constructor<PollVotesCountResponse> = this.constructorRef
          ?: PollVotesCountResponse::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType,
              String::class.java,
              Int::class.javaPrimitiveType,
              JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          count,
          optionId ?: throw JsonErrors.missingProperty("optionId", "optionId", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PollVotesCountResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("optionId")
    stringAdapter.toJson(writer, value.optionId)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(PollVotesCountResponse)")
  }
}
