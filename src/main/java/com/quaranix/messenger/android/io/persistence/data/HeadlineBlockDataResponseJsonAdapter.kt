/*
 * Reads and writes HeadlineBlockDataResponse. fromJson tells an absent "text" key apart from an
 * explicit null using a one-bit mask. An explicit null, or a present value, goes to the normal
 * constructor. An absent key goes to the defaults constructor, which is looked up by reflection
 * once and cached.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class HeadlineBlockDataResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<HeadlineBlockDataResponse>() {

  private val options = JsonReader.Options.of(
    "text"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<HeadlineBlockDataResponse>? = null

  override fun fromJson(reader: JsonReader): HeadlineBlockDataResponse {
    var text: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks text as present, even when its value is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // {"text":null} clears bit 0, so the check matches and text stays null. {} leaves mask0 at -1,
    // so the else branch runs and the constructor applies the "" default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HeadlineBlockDataResponse(
        text = text
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: HeadlineBlockDataResponse::class.java.getDeclaredConstructor(
        // String, Int, DefaultConstructorMarker
        String::class.java,
        Integer.TYPE,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        text,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HeadlineBlockDataResponse?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  /**
   * Capacity 47 equals 21 + 25 + 1, the length of the returned string.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("HeadlineBlockDataResponse").append(')')
  }
}
