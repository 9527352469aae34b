/*
 * Reads and writes TimeOffBalanceResponse as JSON, with userId required and the other three keys
 * optional. fromJson records in a bit mask which optional keys appeared. When all three appeared,
 * it calls the constructor directly. Otherwise it calls the Kotlin default-arguments constructor
 * by reflection, so absent keys take their declared defaults. That constructor is looked up once
 * and kept in a volatile field that later calls share.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors

@Suppress("FunctionName", "unused", "RedundantVisibilityModifier")
public class TimeOffBalanceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeOffBalanceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "balance", "used",
      "policyType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "balance")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "policyType")

  /**
   * Caches the constructor lookup. Concurrent first calls may each perform the lookup, but each
   * stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TimeOffBalanceResponse>? = null

  public override fun fromJson(reader: JsonReader): TimeOffBalanceResponse {
    var userId: String? = null
    var balance: Double? = null
    var used: Double? = null
    var policyType: String? = null
    // Starts with all bits set. Clearing bit 1, 2 or 3 marks balance, used or policyType as
    // present, so a set bit n means parameter n takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("userId", "userId", reader)

        1 -> {
          balance = nullableDoubleAdapter.fromJson(reader)
          // 0xfffffffd clears bit 1, the balance parameter.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          used = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          policyType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1 to 3 cleared. For example, if used is absent, mask0 stays
    // 0xfffffff5 and the reflective path runs.
    return if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TimeOffBalanceResponse(
          userId = userId ?: throw JsonErrors.missingProperty("userId", "userId", reader),
          balance = balance,
          used = used,
          policyType = policyType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TimeOffBalanceResponse> = this.constructorRef ?:
          TimeOffBalanceResponse::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The mask tells the constructor which parameters to replace with defaults, and the final
      // null fills the marker parameter. userId is still checked first, so a missing userId throws
      // missingProperty on either path.
      localConstructor.newInstance(
          userId ?: throw JsonErrors.missingProperty("userId", "userId", reader),
          balance,
          used,
          policyType,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TimeOffBalanceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("balance")
    nullableDoubleAdapter.toJson(writer, value_.balance)
    writer.name("used")
    nullableDoubleAdapter.toJson(writer, value_.used)
    writer.name("policyType")
    nullableStringAdapter.toJson(writer, value_.policyType)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TimeOffBalanceResponse)"
}
