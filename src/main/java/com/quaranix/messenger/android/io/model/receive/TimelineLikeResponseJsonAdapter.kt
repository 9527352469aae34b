/*
 * Converts TimelineLikeResponse to and from JSON with Moshi, using property adapters obtained from
 * the Moshi instance at construction. fromJson matches each key against a fixed options table and
 * decodes its value with the matching adapter. It records in a bit mask which of the four
 * defaulted properties appeared. It then calls the constructor directly, or, if any of them were
 * absent, calls a default-arguments constructor found by reflection and cached in a volatile
 * field.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TimelineLikeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimelineLikeResponse>() {
  /**
   * Each name's position is the index selectName returns and the case fromJson switches on, so
   * reordering names requires renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target", "sender", "count",
      "created", "senderReaction", "allReactionsByCount")

  private val targetAdapter: JsonAdapter<WebSocketResponse.Target> =
      moshi.adapter(WebSocketResponse.Target::class.java, emptySet(), "target")

  private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "sender")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "senderReaction")

  private val nullableListOfSocialReactionCountAdapter: JsonAdapter<List<SocialReactionCount>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SocialReactionCount::class.java),
      emptySet(), "allReactionsByCount")

  /**
   * Filled on the first read that lacks a defaulted key and reused afterwards; concurrent first
   * reads may each look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TimelineLikeResponse>? = null

  override fun fromJson(reader: JsonReader): TimelineLikeResponse {
    var target: WebSocketResponse.Target? = null
    var sender: SenderItemResponse? = null
    // Starts at 0 and false rather than null because the reflective constructor takes primitive
    // int and boolean slots; when the key is absent the mask bit stays set and the constructor
    // ignores the placeholder.
    var count: Int? = 0
    var created: Boolean? = false
    var senderReaction: String? = null
    var allReactionsByCount: List<SocialReactionCount>? = null
    // Bit i stands for constructor parameter i in declaration order, and a set bit tells the
    // constructor to use that parameter's default; reading count, created, senderReaction or
    // allReactionsByCount clears bits 2 to 5.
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
          // target and sender have no mask bit: an explicit JSON null fails here, and an absent
          // key fails after the loop through missingProperty.
          target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
              reader)
        }
        1 -> {
          sender = senderItemResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
              "sender", reader)
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          created = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          senderReaction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          allReactionsByCount = nullableListOfSocialReactionCountAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, so all four defaulted keys were present. Example:
    // a payload with only target, sender and count leaves mask0 at 0xfffffffb, so the reflective
    // path runs and the other three properties take their declared defaults.
    return if (mask0 == 0xffffffc3.toInt()) {
      TimelineLikeResponse(
        target = target ?: throw Util.missingProperty("target", "target", reader),
        sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
        count = count as Int,
        created = created as Boolean,
        senderReaction = senderReaction,
        allReactionsByCount = allReactionsByCount
      )
    } else {
      // Parameter types mirror the default-arguments constructor: the six properties, then the int
      // mask, then the marker type; they must change whenever the class's properties change.
      val localConstructor: Constructor<TimelineLikeResponse> = this.constructorRef ?:
          TimelineLikeResponse::class.java.getDeclaredConstructor(WebSocketResponse.Target::class.java,
          SenderItemResponse::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          target ?: throw Util.missingProperty("target", "target", reader),
          sender ?: throw Util.missingProperty("sender", "sender", reader),
          count,
          created,
          senderReaction,
          allReactionsByCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TimelineLikeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target")
    targetAdapter.toJson(writer, value_.target)
    writer.name("sender")
    senderItemResponseAdapter.toJson(writer, value_.sender)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("created")
    booleanAdapter.toJson(writer, value_.created)
    writer.name("senderReaction")
    nullableStringAdapter.toJson(writer, value_.senderReaction)
    writer.name("allReactionsByCount")
    nullableListOfSocialReactionCountAdapter.toJson(writer, value_.allReactionsByCount)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TimelineLikeResponse").append(')') }
}
