/*
 * Converts rich-text widget settings between JSON and WidgetSettings.RTEWidgetSettings. While
 * reading, it records in a bit mask which of the two properties with constructor defaults,
 * contentTranslation and isTranslationDisplayed, were present. When both were present it calls the
 * normal constructor. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, passing the mask so the absent ones get their declared defaults. hideMobile is
 * required, and htmlContent becomes null when absent. Writing always emits all four keys.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class WidgetSettings_RTEWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.RTEWidgetSettings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "htmlContent", "contentTranslation",
      "isTranslationDisplayed")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "htmlContent")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.RTEWidgetSettings>? = null

  override fun fromJson(reader: JsonReader): WidgetSettings.RTEWidgetSettings? {
    var hideMobile: Boolean? = null
    var htmlContent: String? = null
    var contentTranslation: String? = null
    // This is a non-null placeholder. When the key is absent, mask bit 3 stays set and the
    // defaults constructor ignores this value.
    var isTranslationDisplayed: Boolean? = false
    reader.beginObject()
    // Every bit starts set, and a set bit means "use the default". Bit 2 stands for
    // contentTranslation and bit 3 for isTranslationDisplayed, matching their parameter positions.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hideMobile",
              "hideMobile", reader)
        }
        1 -> {
          htmlContent = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          contentTranslation = nullableStringAdapter.fromJson(reader)
          // Clearing bit 2 (0xfffffffb is ~0x4) marks contentTranslation as given, even when its
          // value is null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isTranslationDisplayed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "isTranslationDisplayed", "isTranslationDisplayed", reader)
          // Clearing bit 3 (~0x8) marks isTranslationDisplayed as given. A JSON null is rejected
          // above, so this property can never be read as null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives -1 & ~0x4 & ~0x8 = 0xfffffff3. If only contentTranslation was
    // present, the mask is 0xfffffff7, which fails this test and takes the reflective branch.
    return if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WidgetSettings.RTEWidgetSettings(
          hideMobile = hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
          htmlContent = htmlContent,
          contentTranslation = contentTranslation,
          isTranslationDisplayed = isTranslationDisplayed!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructorRef = this.constructorRef ?: WidgetSettings.RTEWidgetSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
      // The arguments follow the constructor's parameters, then the mask, then null for the marker
      // parameter. For example, with mask 0xfffffff7 the placeholder false is replaced by the
      // declared default.
      localConstructorRef.newInstance(
          hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
          htmlContent,
          contentTranslation,
          isTranslationDisplayed,
          mask0,
          null
      )
    }
  }

  /**
   * hideMobile and isTranslationDisplayed are always written as booleans. The two strings may be
   * written as null.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetSettings.RTEWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("htmlContent")
    nullableStringAdapter.toJson(writer, value_.htmlContent)
    writer.name("contentTranslation")
    nullableStringAdapter.toJson(writer, value_.contentTranslation)
    writer.name("isTranslationDisplayed")
    booleanAdapter.toJson(writer, value_.isTranslationDisplayed)
    writer.endObject()
  }

  /**
   * 54 = 21 for "GeneratedJsonAdapter(" + 32 for the type name + 1 for ")".
   */
  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.RTEWidgetSettings").append(')') }
}
