/*
 * Moshi adapter for NewTimelineItemsResponse<T>, built with the concrete type argument for T. That
 * type selects the inner adapter that parses and writes the page value, so the wrapper works for
 * any page type. fromJson requires page to be present and non-null. It reports a JSON null and a
 * missing key with different errors.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * types holds the actual type arguments of NewTimelineItemsResponse, in declaration order.
 */
class NewTimelineItemsResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
  JsonAdapter<NewTimelineItemsResponse<T>>() {

  init {
    // Exactly one argument is accepted, because the class has the single type variable T; any
    // other count fails at construction, before any JSON is read.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
          "but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("page")

  /**
   * The adapter for T comes from types[0] and serves for both reading and writing page.
   */
  private val tNullableAnyAdapter: JsonAdapter<T> =
    moshi.adapter<T>(types[0], emptySet(), "page") as JsonAdapter<T>

  override fun fromJson(reader: JsonReader): NewTimelineItemsResponse<T> {
    var page: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A page key whose value is JSON null throws unexpectedNull at once; if page appears
        // twice, the later value wins.
        0 -> page = tNullableAnyAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("page",
            "page", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no page key reaches this point with page still null and throws
    // missingProperty instead.
    return NewTimelineItemsResponse(
        page = page ?: throw JsonErrors.missingProperty("page", "page", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewTimelineItemsResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    tNullableAnyAdapter.toJson(writer, value.page)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(NewTimelineItemsResponse)") }
}
