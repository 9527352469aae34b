/*
 * Converts between JSON objects and EventDetailsResponse values, reading 27 named keys in fromJson
 * and writing the same keys back in toJson. Each JSON key maps to one property, and each property
 * type has a Moshi adapter that reads and writes its value. For five optional properties, fromJson
 * records in a bit mask which keys were present. If all five were present it calls the constructor
 * directly. Otherwise it calls the synthetic defaults constructor through reflection, so Kotlin
 * fills in the default values for the missing ones, and it caches that constructor for later
 * calls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.quaranix.messenger.android.io.model.EventStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class EventDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventDetailsResponse>() {
  /**
   * The position of each name in this list is the index that selectName returns, and fromJson's
   * when branches 0 through 26 depend on those indexes. Reordering, inserting or removing a name
   * here without changing those branches would assign values to the wrong properties. Names not in
   * the list come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "typeName",
      "created", "modified", "displayNameInitials", "displayName", "color", "imageUrls",
      "defaultLanguage", "usedLanguage", "deleted", "name", "place", "description", "startDate",
      "endDate", "timezone", "fullDay", "showParticipants", "requestDefiniteAnswer",
      "attendingCount", "host", "public", "status", "limitedParticipants", "_permissions")

  /**
   * One adapter is shared by every non-null String property, not only id; the trailing name just
   * labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Both created and modified use this adapter, which is looked up with the primitive long type to
   * match the constructor's primitive parameters.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "created")

  private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
      moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultLanguage")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "deleted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "attendingCount")

  /**
   * Nullable adapters like this one are used for properties whose constructor parameter accepts
   * null, so a JSON null is stored without raising an error.
   */
  private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
      moshi.adapter(SenderItemResponse::class.java, emptySet(), "host")

  private val nullableEventStatusAdapter: JsonAdapter<EventStatus?> = moshi.adapter(EventStatus::class.java,
      emptySet(), "status")

  private val nullableParticipantsLimitAdapter: JsonAdapter<ParticipantsLimit?> = moshi.adapter(ParticipantsLimit::class.java,
      emptySet(), "limitedParticipants")

  /**
   * This is the only adapter for a non-null type that is not a primitive or String; a null or
   * missing _permissions value fails the parse.
   */
  private val participationPermissionAdapter: JsonAdapter<ParticipationPermission> =
      moshi.adapter(ParticipationPermission::class.java, emptySet(), "participationPermission")

  /**
   * Holds the reflective defaults constructor after its first lookup in fromJson, so the lookup
   * runs at most once per adapter in normal use. Two threads may both look it up at the same
   * moment; each stores an equivalent constructor, so either value works.
   */
  @Volatile
  private var constructorRef: Constructor<EventDetailsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EventDetailsResponse)"

  /**
   * Reads one JSON object into local variables, then builds the result. A required value that is
   * explicitly null fails at once with unexpectedNull. A required key that never appears fails
   * after the loop with missingProperty. Keys that appear more than once keep their last value.
   */
  override fun fromJson(reader: JsonReader): EventDetailsResponse {
    var id: String? = null
    var slug: String? = null
    var typeName: String? = null
    var created: Long? = null
    var modified: Long? = null
    var displayNameInitials: String? = null
    var displayName: String? = null
    var color: String? = null
    var imageUrls: ImageUrls? = null
    var defaultLanguage: String? = null
    var usedLanguage: String? = null
    var deleted: Boolean? = null
    var name: String? = null
    var place: String? = null
    var description: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var timezone: String? = null
    var fullDay: Boolean? = null
    var showParticipants: Boolean? = null
    var requestDefiniteAnswer: Boolean? = null
    var attendingCount: Int? = null
    var host: SenderItemResponse? = null
    var isPublic: Boolean? = null
    var status: EventStatus? = null
    var participantsLimit: ParticipantsLimit? = null
    var permissions: ParticipationPermission? = null
    // Starts with every bit set, meaning no defaulted property has been seen yet. Bit n matches
    // constructor parameter n, so bit 9 is defaultLanguage and bit 25 is limitedParticipants.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys follow one pattern: read a non-null value or throw, naming both the
        // property and its JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> slug = stringAdapter.fromJson(reader) ?: throw unexpectedNull("slug", "slug", reader)
        2 -> typeName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("typeName",
            "typeName", reader)

        3 -> created = longAdapter.fromJson(reader) ?: throw unexpectedNull("created", "created",
            reader)

        4 -> modified = longAdapter.fromJson(reader) ?: throw unexpectedNull("modified", "modified",
            reader)

        5 -> displayNameInitials = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("displayNameInitials", "displayNameInitials", reader)

        6 -> displayName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("displayName",
            "displayName", reader)

        7 -> color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color",
            reader)

        // imageUrls is nullable but has no mask bit, so an absent key and an explicit null both
        // end up as null.
        8 -> imageUrls = nullableImageUrlsAdapter.fromJson(reader)
        9 -> {
          // Even an explicit JSON null clears the bit, so the constructor receives that null
          // instead of substituting the default. Only a missing key keeps the default.
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          // $mask 0x0200 is inverted because 1 means unset (i.e. should be null in our case).
          mask0 = mask0 and 0x0200.inv()
        }
        10 -> {
          usedLanguage = nullableStringAdapter.fromJson(reader)
          // $mask 0x0400 is inverted because 1 means unset (i.e. should be null in our case).
          mask0 = mask0 and 0x0400.inv()
        }
        11 -> deleted = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("deleted",
            "deleted", reader)

        12 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask 0x1000 is inverted because 1 means unset (i.e. should be null in our case).
          mask0 = mask0 and 0x1000.inv()
        }
        // Same pattern for place, at bit 13 (0x2000), matching its parameter position 13.
        13 -> {
          place = nullableStringAdapter.fromJson(reader)
          // $mask 0x2000 is inverted because 1 means unset (i.e. should be null in our case).
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)

        15 -> startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
            "startDate", reader)

        16 -> endDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("endDate", "endDate",
            reader)

        17 -> timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone",
            "timezone", reader)

        18 -> fullDay = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("fullDay",
            "fullDay", reader)

        19 -> showParticipants = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("showParticipants", "showParticipants", reader)

        20 -> requestDefiniteAnswer = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("requestDefiniteAnswer", "requestDefiniteAnswer", reader)

        21 -> attendingCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("attendingCount",
            "attendingCount", reader)

        22 -> host = nullableSenderItemResponseAdapter.fromJson(reader)
        // The JSON key is "public", but the property is isPublic, so errors report both names.
        23 -> isPublic = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPublic",
            "public", reader)

        24 -> status = nullableEventStatusAdapter.fromJson(reader)
        // limitedParticipants is parameter 25, so its bit is 0x02000000. A new defaulted parameter
        // must use the bit of its own position.
        25 -> {
          participantsLimit = nullableParticipantsLimitAdapter.fromJson(reader)
          // $mask 0x02000000 is inverted because 1 means unset (i.e. should be null in our case).
          mask0 = mask0 and 0x02000000.inv()
        }
        // The property participationPermission is read from the JSON key "_permissions".
        26 -> permissions = participationPermissionAdapter.fromJson(reader) ?: throw
            unexpectedNull("participationPermission", "_permissions", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before its value so the reader stays positioned on the next
          // name/value pair.
          reader.skipValue()
        }
      }
    }
    // Fails if the object is not properly closed, before any constructor runs.
    reader.endObject()
    // Clearing bits 9, 10, 12, 13 and 25 from -1 gives 0xFDFFC9FF, since the cleared bits add up
    // to 0x02003600. If "place" is absent, bit 0x2000 stays set and mask0 is 0xFDFFE9FF, so the
    // reflective branch runs. Required properties are checked with missingProperty on both
    // branches.
    return if (mask0 == 0xFDFFC9FF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      EventDetailsResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        slug = slug ?: throw missingProperty("slug", "slug", reader),
        typeName = typeName ?: throw missingProperty("typeName", "typeName", reader),
        created = created ?: throw missingProperty("created", "created", reader),
        modified = modified ?: throw missingProperty("modified", "modified", reader),
        displayNameInitials = displayNameInitials ?: throw missingProperty("displayNameInitials",
            "displayNameInitials", reader),
        displayName = displayName ?: throw missingProperty("displayName", "displayName", reader),
        color = color ?: throw missingProperty("color", "color", reader),
        imageUrls = imageUrls,
        defaultLanguage = defaultLanguage,
        usedLanguage = usedLanguage,
        deleted = deleted ?: throw missingProperty("deleted", "deleted", reader),
        name = name,
        place = place,
        description = description ?: throw missingProperty("description", "description", reader),
        startDate = startDate ?: throw missingProperty("startDate", "startDate", reader),
        endDate = endDate ?: throw missingProperty("endDate", "endDate", reader),
        timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
        fullDay = fullDay ?: throw missingProperty("fullDay", "fullDay", reader),
        showParticipants = showParticipants ?: throw missingProperty("showParticipants",
            "showParticipants", reader),
        requestDefiniteAnswer = requestDefiniteAnswer ?: throw
            missingProperty("requestDefiniteAnswer", "requestDefiniteAnswer", reader),
        attendingCount = attendingCount ?: throw missingProperty("attendingCount",
            "attendingCount", reader),
        host = host,
        isPublic = isPublic ?: throw missingProperty("isPublic", "public", reader),
        status = status,
        limitedParticipants = participantsLimit,
        participationPermission = permissions ?: throw
            missingProperty("participationPermission", "_permissions", reader),
      )
    } else {
      // Some defaulted parameters are missing: use the synthetic defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: EventDetailsResponse::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          ImageUrls::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          SenderItemResponse::class.java,
          Boolean::class.javaPrimitiveType,
          EventStatus::class.java,
          ParticipantsLimit::class.java,
          ParticipationPermission::class.java,
          Int::class.javaPrimitiveType,
          JsonErrors.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments must follow the parameter-type order given to getDeclaredConstructor: the 27
      // properties, then mask0, then the marker slot. Boxed values such as created are unboxed by
      // reflection into the primitive parameters. Set bits in mask0 tell the constructor which
      // parameters to replace with their defaults.
      localConstructor.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        slug ?: throw missingProperty("slug", "slug", reader),
        typeName ?: throw missingProperty("typeName", "typeName", reader),
        created ?: throw missingProperty("created", "created", reader),
        modified ?: throw missingProperty("modified", "modified", reader),
        displayNameInitials ?: throw missingProperty("displayNameInitials", "displayNameInitials",
            reader),
        displayName ?: throw missingProperty("displayName", "displayName", reader),
        color ?: throw missingProperty("color", "color", reader),
        imageUrls,
        defaultLanguage,
        usedLanguage,
        deleted ?: throw missingProperty("deleted", "deleted", reader),
        name,
        place,
        description ?: throw missingProperty("description", "description", reader),
        startDate ?: throw missingProperty("startDate", "startDate", reader),
        endDate ?: throw missingProperty("endDate", "endDate", reader),
        timezone ?: throw missingProperty("timezone", "timezone", reader),
        fullDay ?: throw missingProperty("fullDay", "fullDay", reader),
        showParticipants ?: throw missingProperty("showParticipants", "showParticipants", reader),
        requestDefiniteAnswer ?: throw missingProperty("requestDefiniteAnswer",
            "requestDefiniteAnswer", reader),
        attendingCount ?: throw missingProperty("attendingCount", "attendingCount", reader),
        host,
        isPublic ?: throw missingProperty("isPublic", "public", reader),
        status,
        participantsLimit,
        permissions ?: throw missingProperty("participationPermission", "_permissions", reader),
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property under the same keys fromJson reads, including "public" and
   * "_permissions", so written output can be parsed back. The keys are written in the options
   * order.
   */
  override fun toJson(writer: JsonWriter, value: EventDetailsResponse?) {
    // This adapter handles only non-null values; a nullable position needs the nullSafe wrapper
    // named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 27 keys are always written. Nullable properties go through nullable adapters, and
    // whether a null value appears in the output is left to the writer.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("typeName")
    stringAdapter.toJson(writer, value.typeName)
    writer.name("created")
    longAdapter.toJson(writer, value.created)
    writer.name("modified")
    longAdapter.toJson(writer, value.modified)
    writer.name("displayNameInitials")
    stringAdapter.toJson(writer, value.displayNameInitials)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("imageUrls")
    nullableImageUrlsAdapter.toJson(writer, value.imageUrls)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value.defaultLanguage)
    writer.name("usedLanguage")
    nullableStringAdapter.toJson(writer, value.usedLanguage)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("place")
    nullableStringAdapter.toJson(writer, value.place)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("endDate")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("fullDay")
    booleanAdapter.toJson(writer, value.fullDay)
    writer.name("showParticipants")
    booleanAdapter.toJson(writer, value.showParticipants)
    writer.name("requestDefiniteAnswer")
    booleanAdapter.toJson(writer, value.requestDefiniteAnswer)
    writer.name("attendingCount")
    intAdapter.toJson(writer, value.attendingCount)
    writer.name("host")
    nullableSenderItemResponseAdapter.toJson(writer, value.host)
    writer.name("public")
    // The value of isPublic is written under "public", mirroring index 23 in fromJson.
    booleanAdapter.toJson(writer, value.isPublic)
    writer.name("status")
    nullableEventStatusAdapter.toJson(writer, value.status)
    writer.name("limitedParticipants")
    nullableParticipantsLimitAdapter.toJson(writer, value.limitedParticipants)
    writer.name("_permissions")
    // participationPermission is written under "_permissions"; its adapter is non-null, matching
    // the required check in fromJson.
    participationPermissionAdapter.toJson(writer, value.participationPermission)
    // Closes the object after the last key; each toJson call writes exactly one object.
    writer.endObject()
  }
}
