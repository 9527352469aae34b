/*
 * Converts SettingsResponse to and from JSON with Moshi, matching each known key by its position
 * in a fixed name list and skipping unknown keys. fromJson gathers values into locals and uses a
 * bitmask to record which defaulted constructor parameters the JSON supplied. When all of them
 * were supplied, it calls the constructor directly. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so absent values take the data class defaults. toJson writes the
 * thirteen constructor properties in the same order, and the derived boolean properties are never
 * written.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class SettingsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingsResponse>() {
  /**
   * The order of these names fixes the index that selectName returns, and the when branches in
   * fromJson depend on it: reordering them without renumbering the branches would store values in
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pushNotificationsActive",
      "termsRequired", "phonePattern", "linkPattern", "emailPattern", "passwordPattern",
      "launchpadActive", "mobileAnalyticsActive", "mobileCrashReportActive",
      "mobileTimelineTabButtonAtEnd", "defaultLanguage", "mobileNewsTabButtonAtEnd",
      "mobileInitialView")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "pushNotificationsActive")

  /**
   * Used for the seven parameters declared as String?, so an explicit JSON null is accepted for
   * them instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "launchpadActive")

  /**
   * Caches the reflectively found defaults constructor; concurrent first calls may each look it
   * up, which only repeats equivalent work.
   */
  @Volatile
  private var constructorRef: Constructor<SettingsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SettingsResponse)"

  public override fun fromJson(reader: JsonReader): SettingsResponse {
    var pushNotificationsActive1: String? = null
    var termsRequired1: String? = null
    var phonePattern1: String? = null
    var linkPattern1: String? = null
    var emailPattern1: String? = null
    var passwordPattern1: String? = null
    var launchpadActive1: String? = null
    var mobileAnalyticsActive1: String? = null
    var mobileCrashReportActive1: String? = null
    var mobileTimelineTabButtonAtEnd1: String? = null
    var defaultLanguage1: String? = null
    var mobileNewsTabButtonAtEnd1: String? = null
    var mobileInitialView1: String? = null
    // Every bit starts set, and bit n stands for constructor parameter n; a bit is cleared when
    // the JSON supplies that defaulted parameter. Bits 2 to 5 belong to the required patterns and
    // are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a non-null String parameter fails here with unexpectedNull rather
          // than falling back to the default.
          pushNotificationsActive1 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
              "pushNotificationsActive", "pushNotificationsActive", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          termsRequired1 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
              "termsRequired", "termsRequired", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        // Required parameters have no default, so they touch no mask bit; an absent one is
        // detected after the loop because its local is still null.
        2 -> phonePattern1 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "phonePattern", "phonePattern", reader)
        3 -> linkPattern1 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "linkPattern", "linkPattern", reader)
        4 -> emailPattern1 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "emailPattern", "emailPattern", reader)
        5 -> passwordPattern1 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "passwordPattern", "passwordPattern", reader)
        6 -> {
          // An explicit null also clears the bit, so null is passed on and the default "false" is
          // not applied; isLaunchpadActive then reads false.
          launchpadActive1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          mobileAnalyticsActive1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        8 -> {
          mobileCrashReportActive1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> {
          mobileTimelineTabButtonAtEnd1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
        10 -> {
          defaultLanguage1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }
        11 -> {
          mobileNewsTabButtonAtEnd1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFF7FF.toInt()
        }
        12 -> {
          mobileInitialView1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFEFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0, 1 and 6 to 12 of -1 gives exactly 0xFFFFE03C, so equality means every
    // defaulted key was present, and bits 0 and 1 also guarantee the casts below succeed. If only
    // launchpadActive is absent, bit 6 stays set, mask0 is 0xFFFFE07C and the reflective branch
    // runs.
    if (mask0 == 0xFFFFE03C.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SettingsResponse(
          pushNotificationsActive = pushNotificationsActive1 as String,
          termsRequired = termsRequired1 as String,
          phonePattern = phonePattern1 ?: throw JsonErrors.missingProperty("phonePattern", "phonePattern",
              reader),
          linkPattern = linkPattern1 ?: throw JsonErrors.missingProperty("linkPattern", "linkPattern",
              reader),
          emailPattern = emailPattern1 ?: throw JsonErrors.missingProperty("emailPattern",
              "emailPattern", reader),
          passwordPattern = passwordPattern1 ?: throw JsonErrors.missingProperty("passwordPattern",
              "passwordPattern", reader),
          launchpadActive = launchpadActive1,
          mobileAnalyticsActive = mobileAnalyticsActive1,
          mobileCrashReportActive = mobileCrashReportActive1,
          mobileTimelineTabButtonAtEnd = mobileTimelineTabButtonAtEnd1,
          defaultLanguage = defaultLanguage1,
          mobileNewsTabButtonAtEnd = mobileNewsTabButtonAtEnd1,
          mobileInitialView = mobileInitialView1
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SettingsResponse> = this.constructorRef ?:
          SettingsResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes the thirteen values, then the mask, then a marker. For
      // each set bit it ignores the passed value (null here) and uses the declared default, such
      // as "true" for pushNotificationsActive. A missing required pattern throws missingProperty
      // before the call is made.
      return localConstructor.newInstance(
          pushNotificationsActive1,
          termsRequired1,
          phonePattern1 ?: throw JsonErrors.missingProperty("phonePattern", "phonePattern", reader),
          linkPattern1 ?: throw JsonErrors.missingProperty("linkPattern", "linkPattern", reader),
          emailPattern1 ?: throw JsonErrors.missingProperty("emailPattern", "emailPattern", reader),
          passwordPattern1 ?: throw JsonErrors.missingProperty("passwordPattern", "passwordPattern",
              reader),
          launchpadActive1,
          mobileAnalyticsActive1,
          mobileCrashReportActive1,
          mobileTimelineTabButtonAtEnd1,
          defaultLanguage1,
          mobileNewsTabButtonAtEnd1,
          mobileInitialView1,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the same keys as options, in the same order, so output that includes every key is read
   * back by fromJson through the direct-constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: SettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pushNotificationsActive")
    stringAdapter.toJson(writer, value_.pushNotificationsActive)
    writer.name("termsRequired")
    stringAdapter.toJson(writer, value_.termsRequired)
    writer.name("phonePattern")
    stringAdapter.toJson(writer, value_.phonePattern)
    writer.name("linkPattern")
    stringAdapter.toJson(writer, value_.linkPattern)
    writer.name("emailPattern")
    stringAdapter.toJson(writer, value_.emailPattern)
    writer.name("passwordPattern")
    stringAdapter.toJson(writer, value_.passwordPattern)
    writer.name("launchpadActive")
    nullableStringAdapter.toJson(writer, value_.launchpadActive)
    writer.name("mobileAnalyticsActive")
    // Whether a null here is written depends on the writer's serializeNulls setting. If the null
    // is omitted, reading it back applies the default "true", turning a false
    // isMobileAnalyticsActive into true.
    nullableStringAdapter.toJson(writer, value_.mobileAnalyticsActive)
    writer.name("mobileCrashReportActive")
    nullableStringAdapter.toJson(writer, value_.mobileCrashReportActive)
    writer.name("mobileTimelineTabButtonAtEnd")
    nullableStringAdapter.toJson(writer, value_.mobileTimelineTabButtonAtEnd)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value_.defaultLanguage)
    writer.name("mobileNewsTabButtonAtEnd")
    nullableStringAdapter.toJson(writer, value_.mobileNewsTabButtonAtEnd)
    writer.name("mobileInitialView")
    nullableStringAdapter.toJson(writer, value_.mobileInitialView)
    writer.endObject()
  }
}
