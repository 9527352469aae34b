/*
 * Maps a JSON object with eleven integer colour fields to and from a Theme. In reading, each known
 * key is matched by its index, its value is read as a non-null int, and the bit with that index is
 * cleared in a mask. At the end, the mask chooses the constructor. If every field was present,
 * Theme is built directly. If any was missing, Kotlin's default-argument constructor is called,
 * looked up by reflection once and cached. Writing always emits all eleven fields in one fixed
 * order.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused")
public class ThemeJsonAdapter(moshi: Moshi) : JsonAdapter<Theme>() {
  /**
   * The position of a name here is the index selectName returns, the branch number in fromJson and
   * the bit that branch clears. Reordering this list means changing all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coyoNavbarColor", "navbarBorderColor",
      "primaryColor", "secondaryColor", "coyoNavbarTextColor", "coyoNavbarActiveColor",
      "primaryButtonColor", "primaryButtonBackground", "mainBackgroundColor", "textColor", "linkColor")

  /**
   * A single primitive int adapter serves every field, both when reading and when writing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "coyoNavbarColor")

  /**
   * Filled on the first read that lacks a field, then reused. Two threads racing on the first
   * lookup each resolve the same constructor, and either write is fine to keep.
   */
  @Volatile
  private var constructorRef: Constructor<Theme>? = null

  /**
   * The capacity of 27 is exactly the length of the text built here.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter").append('(').append("Theme").append(')') }

  override fun fromJson(reader: JsonReader): Theme {
    // The zeros are placeholders. A field that never appears still passes its 0 to the
    // default-argument constructor, where its set mask bit makes Theme use its declared default
    // instead.
    var coyoNavbarColor: Int? = 0
    var navbarBorderColor: Int? = 0
    var primaryColor: Int? = 0
    var secondaryColor: Int? = 0
    var coyoNavbarTextColor: Int? = 0
    var coyoNavbarActiveColor: Int? = 0
    var primaryButtonColor: Int? = 0
    var primaryButtonBackground: Int? = 0
    var mainBackgroundColor: Int? = 0
    var textColor: Int? = 0
    var linkColor: Int? = 0
    // -1 has every bit set, so each of the eleven low bits starts as "field missing". A repeated
    // key only overwrites the value, because its bit is already clear.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // coyoNavbarColor
          coyoNavbarColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("coyoNavbarColor",
              "coyoNavbarColor", reader)

          // Clearing bit n marks field n as read. Reading only this key turns -1 into -2.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          // navbarBorderColor
          navbarBorderColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("navbarBorderColor",
              "navbarBorderColor", reader)

          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          // primaryColor
          primaryColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("primaryColor",
              "primaryColor", reader)

          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          // secondaryColor
          secondaryColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("secondaryColor",
              "secondaryColor", reader)

          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          // coyoNavbarTextColor
          coyoNavbarTextColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("coyoNavbarTextColor",
              "coyoNavbarTextColor", reader)

          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          // coyoNavbarActiveColor
          coyoNavbarActiveColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("coyoNavbarActiveColor",
              "coyoNavbarActiveColor", reader)

          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          // primaryButtonColor
          primaryButtonColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("primaryButtonColor",
              "primaryButtonColor", reader)

          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          // primaryButtonBackground
          primaryButtonBackground = intAdapter.fromJson(reader) ?: throw unexpectedNull("primaryButtonBackground",
              "primaryButtonBackground", reader)

          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          // mainBackgroundColor
          mainBackgroundColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("mainBackgroundColor",
              "mainBackgroundColor", reader)

          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          // textColor
          textColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("textColor",
              "textColor", reader)

          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          // linkColor
          linkColor = intAdapter.fromJson(reader) ?: throw unexpectedNull("linkColor",
              "linkColor", reader)

          mask = mask and (1 shl 10).inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "0.inv() shl 11" is -2048, which has only bits 0 to 10 clear. The mask equals this only when
    // all eleven keys were seen. If, for example, linkColor (bit 10) is absent, the mask is -1024
    // and the else branch runs.
    return if (mask == 0.inv() shl 11) {
      @Suppress("UNCHECKED_CAST")
      Theme(
          coyoNavbarColor = coyoNavbarColor as Int,
          navbarBorderColor = navbarBorderColor as Int,
          primaryColor = primaryColor as Int,
          secondaryColor = secondaryColor as Int,
          coyoNavbarTextColor = coyoNavbarTextColor as Int,
          coyoNavbarActiveColor = coyoNavbarActiveColor as Int,
          primaryButtonColor = primaryButtonColor as Int,
          primaryButtonBackground = primaryButtonBackground as Int,
          mainBackgroundColor = mainBackgroundColor as Int,
          textColor = textColor as Int,
          linkColor = linkColor as Int
      )
    } else {
      // The synthetic constructor takes the eleven ints, then the int mask, then a
      // DefaultConstructorMarker. Its parameter list has to match Theme's parameters in count and
      // type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Theme>? = constructorRef
          ?: Theme::class.java.getDeclaredConstructor( Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          constructorRef = it
        }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker slot.
      localConstructor!!.newInstance(
          coyoNavbarColor,
          navbarBorderColor,
          primaryColor,
          secondaryColor,
          coyoNavbarTextColor,
          coyoNavbarActiveColor,
          primaryButtonColor,
          primaryButtonBackground,
          mainBackgroundColor,
          textColor,
          linkColor,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Theme?) {
    // A null Theme is refused here rather than written as JSON null; callers that need null must
    // use a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, in the same order as the options list, so output never
    // depends on which defaults were used when reading.
    writer.beginObject()
    writer.name("coyoNavbarColor")
    intAdapter.toJson(writer, value_.coyoNavbarColor)
    writer.name("navbarBorderColor")
    intAdapter.toJson(writer, value_.navbarBorderColor)
    writer.name("primaryColor")
    intAdapter.toJson(writer, value_.primaryColor)
    writer.name("secondaryColor")
    intAdapter.toJson(writer, value_.secondaryColor)
    writer.name("coyoNavbarTextColor")
    intAdapter.toJson(writer, value_.coyoNavbarTextColor)
    writer.name("coyoNavbarActiveColor")
    intAdapter.toJson(writer, value_.coyoNavbarActiveColor)
    writer.name("primaryButtonColor")
    intAdapter.toJson(writer, value_.primaryButtonColor)
    writer.name("primaryButtonBackground")
    intAdapter.toJson(writer, value_.primaryButtonBackground)
    writer.name("mainBackgroundColor")
    intAdapter.toJson(writer, value_.mainBackgroundColor)
    writer.name("textColor")
    intAdapter.toJson(writer, value_.textColor)
    writer.name("linkColor")
    intAdapter.toJson(writer, value_.linkColor)
    writer.endObject()
  }
}
