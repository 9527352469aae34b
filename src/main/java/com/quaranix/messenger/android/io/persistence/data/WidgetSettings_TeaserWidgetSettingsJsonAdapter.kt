/*
 * Maps TeaserWidgetSettings to a JSON object with hideMobile, format, imageHeight, autoPlayDelay
 * and slides; slides is decoded as a list of TeaserSlide. fromJson gathers fields into nullable
 * locals, and only hideMobile updates mask0. That value decides between the plain constructor and
 * a cached reflective constructor that applies the default for hideMobile. format, autoPlayDelay
 * and slides must be present and non-null, while imageHeight may be null or missing; toJson writes
 * the five keys in declaration order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class WidgetSettings_TeaserWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.TeaserWidgetSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "format",
      "imageHeight", "autoPlayDelay", "slides")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "format")

  /**
   * Uses the boxed Int type so imageHeight can hold a JSON null; the reflective constructor lookup
   * names the same boxed type for this parameter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "imageHeight")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "autoPlayDelay")

  /**
   * The parameterized List<TeaserSlide> type makes Moshi supply an element adapter for
   * TeaserSlide; an empty JSON array gives an empty list, which passes the null check.
   */
  private val listOfTeaserSlideAdapter: JsonAdapter<List<TeaserSlide>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeaserSlide::class.java),
      emptySet(), "slides")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.TeaserWidgetSettings>? = null

  override fun toString(): String =
      buildString(57) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.TeaserWidgetSettings").append(')')
      }

  override fun fromJson(reader: JsonReader): WidgetSettings.TeaserWidgetSettings {
    // false is only a placeholder; when the key is missing, bit 0 of mask0 stays set and the
    // constructor uses its default instead.
    var hideMobile: Boolean? = false
    // Each set bit asks the synthetic constructor to use the parameter's default value
    var mask0 = -1
    var format: String? = null
    var imageHeight: Int? = null
    var autoPlayDelay: Double? = null
    var slides: List<TeaserSlide>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader)
          if (hideMobile == null) {
            throw JsonErrors.unexpectedNull("hideMobile", "hideMobile", reader)
          }
          // Clearing bit 0 turns mask0 from -1 into -2, which marks hideMobile as read.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          format = stringAdapter.fromJson(reader)
          if (format == null) {
            throw JsonErrors.unexpectedNull("format", "format", reader)
          }
        }
        // No null check here, because imageHeight is nullable.
        2 -> imageHeight = nullableIntAdapter.fromJson(reader)
        3 -> {
          autoPlayDelay = doubleAdapter.fromJson(reader)
          if (autoPlayDelay == null) {
            throw JsonErrors.unexpectedNull("autoPlayDelay", "autoPlayDelay", reader)
          }
        }
        4 -> {
          slides = listOfTeaserSlideAdapter.fromJson(reader)
          if (slides == null) {
            // A JSON null for slides is rejected, so the list itself is never null afterwards.
            throw JsonErrors.unexpectedNull("slides", "slides", reader)
          }
        }
      }
    }
    reader.endObject()
    // -2 means hideMobile arrived; otherwise mask0 is still -1 and the reflective path below runs.
    if (mask0 == -2) {
      // Every parameter with a default was read, so the primary constructor is enough
      return WidgetSettings.TeaserWidgetSettings(
          format = format ?: throw JsonErrors.missingProperty("format", "format", reader),
          autoPlayDelay = autoPlayDelay ?: throw JsonErrors.missingProperty("autoPlayDelay", "autoPlayDelay",
              reader),
          slides = slides ?: throw JsonErrors.missingProperty("slides", "slides", reader),
          imageHeight = imageHeight,
          hideMobile = hideMobile!!
      )
    }
    // Missing values fall back to the defaults through the synthetic constructor
    val localConstructor: Constructor<WidgetSettings.TeaserWidgetSettings> =
        this.constructorRef ?: WidgetSettings.TeaserWidgetSettings::class.java
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaObjectType, Double::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The arguments must follow the parameter types looked up above: hideMobile, format,
    // imageHeight, autoPlayDelay and slides, then the int mask and a null for the marker. A
    // missing format is reported before autoPlayDelay or slides.
    return localConstructor.newInstance(
        hideMobile,
        format ?: throw JsonErrors.missingProperty("format", "format", reader),
        imageHeight,
        autoPlayDelay ?: throw JsonErrors.missingProperty("autoPlayDelay", "autoPlayDelay", reader),
        slides ?: throw JsonErrors.missingProperty("slides", "slides", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.TeaserWidgetSettings?) {
    if (value_ == null) {
      // Null values are refused; the message tells callers to wrap the adapter to write nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.name("imageHeight")
    // A null imageHeight is written as a JSON null; whether the key appears depends on the
    // writer's null-serialisation setting.
    nullableIntAdapter.toJson(writer, value_.imageHeight)
    writer.name("autoPlayDelay")
    doubleAdapter.toJson(writer, value_.autoPlayDelay)
    writer.name("slides")
    listOfTeaserSlideAdapter.toJson(writer, value_.slides)
    writer.endObject()
  }
}
