/*
 * Reads and writes FocalPoint as a JSON object with x and y keys. Both keys are required and
 * unknown keys are skipped. Because FocalPoint has no defaults, it needs no mask or reflective
 * constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FocalPointJsonAdapter(moshi: Moshi) : JsonAdapter<FocalPoint>() {

  private val options = JsonReader.Options.of(
    "x",
    "y"
  )

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, kotlin.collections.emptySet(), "x")

  override fun fromJson(reader: JsonReader): FocalPoint {
    var x: Double? = null
    var y: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A null value for x or y fails at once, and an absent key fails after the object ends. For
      // example, {"x":1.5} raises missingProperty for y.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          x = doubleAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "x", "x", reader
          )
        }

        1 -> {
          y = doubleAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "y", "y", reader
          )
        }
      }
    }
    reader.endObject()
    return FocalPoint(
      x = x ?: throw com.squareup.moshi.internal.Util.missingProperty("x", "x", reader),
      y = y ?: throw com.squareup.moshi.internal.Util.missingProperty("y", "y", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FocalPoint?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    doubleAdapter.toJson(writer, value_.y)
    writer.endObject()
  }

  /**
   * Capacity 32 is the length of "GeneratedJsonAdapter(FocalPoint)": 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("FocalPoint").append(')')
  }
}
