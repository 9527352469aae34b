/*
 * Converts RecommendedArticleWidgetSettings to and from a six-key JSON object, using Boolean, Int
 * and nullable String adapters obtained once from Moshi when the adapter is built. fromJson reads
 * keys in any order into nullable locals and skips unknown keys. It then builds the object with
 * the primary constructor, or, when hideMobile was absent, with a reflective constructor that
 * takes a default mask; that constructor is looked up once and kept in constructorRef. An explicit
 * JSON null for a non-nullable field, or a missing articleCount, showTeaserText or
 * showTeaserImage, makes reading throw, while toJson always writes all six keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter(moshi: Moshi) :
  JsonAdapter<WidgetSettings.RecommendedArticleWidgetSettings>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep the same order as this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "articleCount",
      "showTeaserText", "showTeaserImage", "layout", "title")

  /**
   * Shared by the three Boolean fields: hideMobile, showTeaserText and showTeaserImage.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "articleCount")

  /**
   * Shared by layout and title; it yields null for a JSON null, which both fields accept.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "layout")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.RecommendedArticleWidgetSettings>? = null

  override fun toString(): String =
      buildString(69) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.RecommendedArticleWidgetSettings").append(')')
      }

  override fun fromJson(reader: JsonReader):
      WidgetSettings.RecommendedArticleWidgetSettings {
    // false is only a placeholder so a value can be passed when the key is absent; bit 0 of mask0
    // then stays set and the constructor uses its default instead.
    var hideMobile: Boolean? = false
    // Each set bit asks the synthetic constructor to use the parameter's default value
    var mask0 = -1
    // These start null, so after the loop a null means the key never appeared.
    var articleCount: Int? = null
    var showTeaserText: Boolean? = null
    var showTeaserImage: Boolean? = null
    var layout: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both the unknown name and its whole value are consumed, so the reader stays on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader)
          if (hideMobile == null) {
            // A JSON null is rejected here instead of being treated as false; this differs from an
            // absent key, which falls back to the default.
            throw JsonErrors.unexpectedNull("hideMobile", "hideMobile", reader)
          }
          // Clearing bit 0 marks hideMobile as supplied: -1 (all bits set) becomes -2.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          articleCount = intAdapter.fromJson(reader)
          if (articleCount == null) {
            throw JsonErrors.unexpectedNull("articleCount", "articleCount", reader)
          }
        }
        2 -> {
          showTeaserText = booleanAdapter.fromJson(reader)
          if (showTeaserText == null) {
            throw JsonErrors.unexpectedNull("showTeaserText", "showTeaserText", reader)
          }
        }
        3 -> {
          showTeaserImage = booleanAdapter.fromJson(reader)
          if (showTeaserImage == null) {
            throw JsonErrors.unexpectedNull("showTeaserImage", "showTeaserImage", reader)
          }
        }
        // layout and title accept a JSON null, and if the key is absent the holder stays null.
        4 -> layout = nullableStringAdapter.fromJson(reader)
        5 -> title = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // mask0 equals -2 exactly when hideMobile was read, because bit 0 is the only bit this code
    // ever clears.
    if (mask0 == -2) {
      // Every parameter with a default was read, so the primary constructor is enough
      return WidgetSettings.RecommendedArticleWidgetSettings(
          hideMobile = hideMobile!!,
          articleCount = articleCount ?: throw JsonErrors.missingProperty("articleCount", "articleCount",
              reader),
          showTeaserText = showTeaserText ?: throw JsonErrors.missingProperty("showTeaserText",
              "showTeaserText", reader),
          showTeaserImage = showTeaserImage ?: throw JsonErrors.missingProperty("showTeaserImage",
              "showTeaserImage", reader),
          layout = layout,
          title = title
      )
    }
    // Missing values fall back to the defaults through the synthetic constructor
    val localConstructor: Constructor<WidgetSettings.RecommendedArticleWidgetSettings> =
        this.constructorRef ?: WidgetSettings.RecommendedArticleWidgetSettings::class.java
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments are evaluated left to right, so a missing articleCount is reported before the
    // teaser flags and no object is built. For example, with no hideMobile key mask0 stays -1, so
    // the passed false is ignored and the default applies; the final null fills the marker slot.
    return localConstructor.newInstance(
        hideMobile,
        articleCount ?: throw JsonErrors.missingProperty("articleCount", "articleCount", reader),
        showTeaserText ?: throw JsonErrors.missingProperty("showTeaserText", "showTeaserText", reader),
        showTeaserImage ?: throw JsonErrors.missingProperty("showTeaserImage", "showTeaserImage",
            reader),
        layout,
        title,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.RecommendedArticleWidgetSettings?) {
    // Only non-null values are handled; the message tells callers to wrap the adapter to write
    // nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("articleCount")
    intAdapter.toJson(writer, value_.articleCount)
    writer.name("showTeaserText")
    booleanAdapter.toJson(writer, value_.showTeaserText)
    writer.name("showTeaserImage")
    booleanAdapter.toJson(writer, value_.showTeaserImage)
    writer.name("layout")
    // A null layout is written as a JSON null; whether the key then shows up depends on the
    // writer's null-serialisation setting.
    nullableStringAdapter.toJson(writer, value_.layout)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
