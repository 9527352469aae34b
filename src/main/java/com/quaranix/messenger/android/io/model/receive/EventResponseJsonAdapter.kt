/*
 * Converts EventResponse to and from a JSON object with Moshi, using child adapters resolved once
 * from the Moshi instance and shared by both directions. fromJson fills one local per recognised
 * key, rejects a null or absent id, startDate or endDate, and keeps a bitmask of which of the
 * eight parameters with defaults were present. With all eight present it calls the constructor
 * directly; otherwise it passes the mask to Kotlin's synthetic default-argument constructor, which
 * it looks up by reflection once and caches. toJson writes all 26 properties back under the same
 * keys.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.model.EventStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import java.lang.reflect.Constructor

class EventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventResponse>() {
    /**
     * The position of a key in this table is the number selectName returns and the when branch
     * that handles it, so adding, removing or reordering keys means renumbering those branches
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "slug",
            "typeName", "created", "modified", "displayNameInitials", "displayName", "color",
            "visibilityName", "imageUrls", "defaultLanguage", "usedLanguage", "deleted", "name",
            "place", "description", "startDate", "endDate", "timezone", "fullDay",
            "showParticipants", "requestDefiniteAnswer", "attendingCount", "public", "status",
            "limitedParticipants")

    /**
     * Serves the required id, startDate and endDate; its fromJson can still return null for a JSON
     * null, which the callers turn into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by every nullable String property in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "slug")

    /**
     * Boxed Long so a JSON null reads as null; shared by created and modified.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "created")

    private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
            moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

    /**
     * Boxed Boolean, shared by deleted, fullDay, showParticipants, requestDefiniteAnswer and
     * public.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = 
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deleted")

    /**
     * Boxed Int for attendingCount, so a JSON null is kept as null instead of failing on a
     * primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "attendingCount")

    private val nullableEventStatusAdapter: JsonAdapter<EventStatus?> =
            moshi.adapter(EventStatus::class.java, emptySet(), "status")

    private val nullableParticipantsLimitAdapter: JsonAdapter<ParticipantsLimit?> =
            moshi.adapter(ParticipantsLimit::class.java, emptySet(), "limitedParticipants")

    @Volatile
    private var constructorRef: Constructor<EventResponse>? = null

    override fun fromJson(reader: JsonReader): EventResponse {
        // All 32 bits start set; reading a key for a parameter with a default clears the bit at
        // that parameter's constructor position, so bits still set at the end mark parameters to
        // default.
        var mask0 = -1
        reader.beginObject()
        // Each local stays null until its key is read; a repeated key overwrites the earlier
        // value, so the last occurrence wins.
        var id: String? = null
        var slug: String? = null
        var typeName: String? = null
        var created: Long? = null
        var modified: Long? = null
        var displayNameInitials: String? = null
        var displayName: String? = null
        var color: String? = null
        var visibilityName: String? = null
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
        var public: Boolean? = null
        var status: EventStatus? = null
        var limitedParticipants: ParticipantsLimit? = null
        // The loop ends when the object has no more keys, so the order of keys in the input does
        // not matter.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the table are dropped together with their whole value, nested
                    // objects included, so extra fields from the server do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here, reporting the reader's path; an
                    // absent id is caught only after the object ends, as a missing property.
                    if (id == null) {
                        throw JsonErrors.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> slug = nullableStringAdapter.fromJson(reader)
                2 -> typeName = nullableStringAdapter.fromJson(reader)
                3 -> created = nullableLongAdapter.fromJson(reader)
                4 -> modified = nullableLongAdapter.fromJson(reader)
                5 -> displayNameInitials = nullableStringAdapter.fromJson(reader)
                6 -> displayName = nullableStringAdapter.fromJson(reader)
                7 -> color = nullableStringAdapter.fromJson(reader)
                8 -> {
                    visibilityName = nullableStringAdapter.fromJson(reader)
                    // Bit 8 is visibilityName's constructor position; it is cleared even when the
                    // value read is null, so an explicit null is passed on instead of being
                    // replaced by the default.
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    imageUrls = nullableImageUrlsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    defaultLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    usedLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> deleted = nullableBooleanAdapter.fromJson(reader)
                13 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    place = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> description = nullableStringAdapter.fromJson(reader)
                16 -> {
                    // startDate and endDate are required like id: an explicit null fails here and
                    // an absent key fails after endObject.
                    startDate = stringAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw JsonErrors.unexpectedNull("startDate", "startDate", reader)
                    }
                }
                17 -> {
                    endDate = stringAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw JsonErrors.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                18 -> timezone = nullableStringAdapter.fromJson(reader)
                19 -> fullDay = nullableBooleanAdapter.fromJson(reader)
                20 -> showParticipants = nullableBooleanAdapter.fromJson(reader)
                21 -> requestDefiniteAnswer = nullableBooleanAdapter.fromJson(reader)
                22 -> attendingCount = nullableIntAdapter.fromJson(reader)
                23 -> public = nullableBooleanAdapter.fromJson(reader)
                24 -> {
                    status = nullableEventStatusAdapter.fromJson(reader)
                    // Bits 24 and 25 line up with status and limitedParticipants, the last two of
                    // the 26 constructor parameters.
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    limitedParticipants = nullableParticipantsLimitAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfcff90ff is -1 with bits 8, 9, 10, 11, 13, 14, 24 and 25 cleared, meaning all eight
        // defaulted keys were read. If only status was absent, bit 24 stays set, mask0 is
        // 0xfdff90ff, and decoding falls through to the reflection path.
        if (mask0 == 0xfcff90ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EventResponse(
                    id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
                    slug = slug,
                    typeName = typeName,
                    created = created,
                    modified = modified,
                    displayNameInitials = displayNameInitials,
                    displayName = displayName,
                    color = color,
                    visibilityName = visibilityName,
                    imageUrls = imageUrls,
                    defaultLanguage = defaultLanguage,
                    usedLanguage = usedLanguage,
                    deleted = deleted,
                    name = name,
                    place = place,
                    description = description,
                    startDate = startDate ?: throw JsonErrors.missingProperty("startDate", "startDate",
                            reader),
                    endDate = endDate ?: throw JsonErrors.missingProperty("endDate", "endDate", reader),
                    timezone = timezone,
                    fullDay = fullDay,
                    showParticipants = showParticipants,
                    requestDefiniteAnswer = requestDefiniteAnswer,
                    attendingCount = attendingCount,
                    isPublic = public,
                    status = status,
                    limitedParticipants = limitedParticipants
            )
        }

        // Reflection fallback for cases when some parameters with defaults aren't set
        val localConstructor: Constructor<EventResponse> = this.constructorRef ?:
                EventResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, ImageUrls::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, EventStatus::class.java, ParticipantsLimit::class.java, Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The synthetic constructor takes the 26 values followed by mask0 and a null marker; for
        // each parameter that declares a default, a set bit makes it use that default and ignore
        // the null passed in its slot. Required values are still checked first, so a missing id,
        // startDate or endDate throws before any reflective call.
        return localConstructor.newInstance(
                id ?: throw JsonErrors.missingProperty("id", "id", reader),
                slug,
                typeName,
                created,
                modified,
                displayNameInitials,
                displayName,
                color,
                visibilityName,
                imageUrls,
                defaultLanguage,
                usedLanguage,
                deleted,
                name,
                place,
                description,
                startDate ?: throw JsonErrors.missingProperty("startDate", "startDate", reader),
                endDate ?: throw JsonErrors.missingProperty("endDate", "endDate", reader),
                timezone,
                fullDay,
                showParticipants,
                requestDefiniteAnswer,
                attendingCount,
                public,
                status,
                limitedParticipants,
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value: EventResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all 26 keys in table order, including those whose value is null; whether null
        // entries reach the output is left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        // id, startDate and endDate go through the non-null string adapter, matching their
        // required status on read.
        stringAdapter.toJson(writer, value.id)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("created")
        nullableLongAdapter.toJson(writer, value.created)
        writer.name("modified")
        nullableLongAdapter.toJson(writer, value.modified)
        writer.name("displayNameInitials")
        nullableStringAdapter.toJson(writer, value.displayNameInitials)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("visibilityName")
        nullableStringAdapter.toJson(writer, value.visibilityName)
        writer.name("imageUrls")
        nullableImageUrlsAdapter.toJson(writer, value.imageUrls)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("usedLanguage")
        nullableStringAdapter.toJson(writer, value.usedLanguage)
        writer.name("deleted")
        nullableBooleanAdapter.toJson(writer, value.deleted)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("place")
        nullableStringAdapter.toJson(writer, value.place)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("fullDay")
        nullableBooleanAdapter.toJson(writer, value.fullDay)
        writer.name("showParticipants")
        nullableBooleanAdapter.toJson(writer, value.showParticipants)
        writer.name("requestDefiniteAnswer")
        nullableBooleanAdapter.toJson(writer, value.requestDefiniteAnswer)
        writer.name("attendingCount")
        nullableIntAdapter.toJson(writer, value.attendingCount)
        writer.name("public")
        // The isPublic property is written under the key public, the same key fromJson reads back
        // into isPublic.
        nullableBooleanAdapter.toJson(writer, value.isPublic)
        writer.name("status")
        nullableEventStatusAdapter.toJson(writer, value.status)
        writer.name("limitedParticipants")
        nullableParticipantsLimitAdapter.toJson(writer, value.limitedParticipants)
        writer.endObject()
    }

    /**
     * The initial capacity 35 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(EventResponse)") }
}
