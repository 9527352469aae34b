/*
 * Converts TimeoffContent to and from JSON with Moshi. One string adapter serves userId and units,
 * and one nullable string adapter serves the four optional strings. fromJson rejects explicit
 * nulls in required fields and tracks, in a bit mask, which null-defaulted strings appeared. If
 * all four did, it calls the constructor directly; otherwise it calls a default-arguments
 * constructor found by reflection and cached in a volatile field. toJson writes all nine
 * properties in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TimeoffContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeoffContent>() {
  /**
   * Positions match the cases in fromJson; reordering names without renumbering those cases sends
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "employeeRemoteId",
      "units", "amount", "startTime", "endTime", "requestType", "status", "employeeNote")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "employeeRemoteId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startTime")

  @Volatile
  private var constructorRef: Constructor<TimeoffContent>? = null

  override fun fromJson(reader: JsonReader): TimeoffContent {
    var userId: String? = null
    var employeeRemoteId: String? = null
    var units: String? = null
    // amount, startTime and endTime start as null because they have no default: a missing key
    // throws missingProperty before a null could reach a primitive constructor slot.
    var amount: Double? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var requestType: String? = null
    var status: String? = null
    var employeeNote: String? = null
    // Bit i stands for constructor parameter i; a set bit means that parameter takes its default.
    // Only bits 1, 6, 7 and 8 (employeeRemoteId, requestType, status, employeeNote) are ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For a required field, an explicit null throws here and an absent key throws after the
          // loop.
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
        }
        1 -> {
          // An explicit JSON null still clears the bit, so null is taken as the given value rather
          // than as the default.
          employeeRemoteId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          units = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units", "units",
              reader)
        }
        3 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        4 -> {
          startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        5 -> {
          endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime",
              reader)
        }
        6 -> {
          requestType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          employeeNote = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffe3d is -1 with bits 1, 6, 7 and 8 cleared. Example: a payload without status leaves
    // bit 7 set, so mask0 is 0xfffffebd and the reflective path supplies status's default.
    return if (mask0 == 0xfffffe3d.toInt()) {
      TimeoffContent(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        units = units ?: throw Util.missingProperty("units", "units", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        employeeRemoteId = employeeRemoteId,
        requestType = requestType,
        status = status,
        employeeNote = employeeNote
      )
    } else {
      // Types follow the constructor's declaration order, with employeeRemoteId second, then the
      // int mask and the marker; the direct path uses named arguments, so its different order does
      // not matter.
      val localConstructor: Constructor<TimeoffContent> = this.constructorRef ?:
          TimeoffContent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Arguments must follow the same order as the lookup above; the final null fills the marker
      // slot.
      localConstructor.newInstance(
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          employeeRemoteId,
          units ?: throw Util.missingProperty("units", "units", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          requestType,
          status,
          employeeNote,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: TimeoffContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("employeeRemoteId")
    nullableStringAdapter.toJson(writer, value.employeeRemoteId)
    writer.name("units")
    stringAdapter.toJson(writer, value.units)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("startTime")
    longAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    longAdapter.toJson(writer, value.endTime)
    writer.name("requestType")
    nullableStringAdapter.toJson(writer, value.requestType)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("employeeNote")
    nullableStringAdapter.toJson(writer, value.employeeNote)
    writer.endObject()
  }

  /**
   * 36 is the exact length of the produced text.
   */
  override fun toString(): String {
    return buildString(36) { append("GeneratedJsonAdapter(").append("TimeoffContent").append(')') }
  }
}
