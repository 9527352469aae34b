/*
 * Converts a story response between JSON and StoryStandAloneResponse using Moshi. The constructor
 * asks Moshi once for one adapter per distinct property type and keeps each in a field; properties
 * of the same type share an adapter. fromJson matches each incoming name against options by
 * position and fills one local per property, skipping unknown names. Only after the closing brace
 * does it check that every required property arrived, and then it calls the constructor. toJson
 * writes the properties back in the same order as options. A JSON null or a missing key for a
 * non-nullable property ends decoding with an exception instead of a default.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.quaranix.messenger.android.io.model.send.StoryChannel
import com.quaranix.messenger.android.io.model.send.StoryPublisher
import com.quaranix.messenger.android.io.model.send.StorySettings
import com.quaranix.messenger.android.io.model.send.StoryTeaserSettings
import com.quaranix.messenger.android.io.persistence.data.SolbeNor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Every field is assigned once in the constructor, and fromJson and toJson keep all their working
 * values in locals.
 */
class StoryStandAloneResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoryStandAloneResponse>() {
  /**
   * Position in this list is what fromJson relies on: selectName returns the index of the matched
   * name, so index 0 is content and 32 is unpublishedBy. Inserting a name anywhere but the end
   * shifts every later branch of the when, and names not listed here come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "contents", "channels",
      "targetSegments", "settings", "teaserSettings", "listeningSettings", "approvals",
      "storyContents", "id", "publishedAt", "editedAt", "title", "excerpt", "solbeNor", "image",
      "state", "created", "modified", "badges", "authorId", "editorId", "publisher", "scheduledAt",
      "topics", "approvalStatus", "permissions", "storyType", "contentLanguages",
      "advocacySettings", "newsletterSettings", "unpublishedAt", "unpublishedBy")

  /**
   * Shared by every required String property: content, id, title, excerpt, state, authorId and
   * approvalStatus. The caller rejects a null result from it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val listOfContentAdapter: JsonAdapter<List<Content>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "contents")

  private val listOfStoryChannelAdapter: JsonAdapter<List<StoryChannel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryChannel::class.java),
      emptySet(), "channels")

  /**
   * Reused for the three required string lists: targetSegments, badges and contentLanguages.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "targetSegments")

  private val storySettingsAdapter: JsonAdapter<StorySettings> =
      moshi.adapter(StorySettings::class.java, emptySet(), "settings")

  private val storyTeaserSettingsAdapter: JsonAdapter<StoryTeaserSettings> =
      moshi.adapter(StoryTeaserSettings::class.java, emptySet(), "teaserSettings")

  /**
   * Typed nullable, so listeningSettings may be JSON null or absent and is then kept as null
   * rather than rejected.
   */
  private val nullableListeningSettingsAdapter: JsonAdapter<ListeningSettings?> =
      moshi.adapter(ListeningSettings::class.java, emptySet(), "listeningSettings")

  /**
   * With element type Any, Moshi decodes each element as an untyped JSON value such as a map,
   * list, string, number or boolean. Both approvals and topics use this adapter.
   */
  private val listOfAnyAdapter: JsonAdapter<List<Any>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "approvals")

  private val listOfStoryContentAdapter: JsonAdapter<List<StoryContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryContent::class.java),
      emptySet(), "storyContents")

  /**
   * Uses the primitive long type and serves the required publishedAt, created and modified.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "publishedAt")

  /**
   * Boxed Long so that null can come back; editedAt and unpublishedAt use it and accept null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "editedAt")

  /**
   * The list form serves the required solbeNor property, while the single nullable form below
   * serves image.
   */
  private val listOfSolbeNorAdapter: JsonAdapter<List<SolbeNor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SolbeNor::class.java),
      emptySet(), "solbeNor")

  private val nullableSolbeNorAdapter: JsonAdapter<SolbeNor?> =
      moshi.adapter(SolbeNor::class.java, emptySet(), "image")

  /**
   * Same String type as stringAdapter but typed nullable, used for editorId, scheduledAt,
   * storyType and unpublishedBy, whose nulls are passed through unchecked.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "editorId")

  private val storyPublisherAdapter: JsonAdapter<StoryPublisher> =
      moshi.adapter(StoryPublisher::class.java, emptySet(), "publisher")

  /**
   * Nullable, so permissions may be null or absent in the payload.
   */
  private val nullablePermissionsAdapter: JsonAdapter<Permissions?> =
      moshi.adapter(Permissions::class.java, emptySet(), "permissions")

  /**
   * Serves advocacySettings and newsletterSettings, which stay untyped JSON values and may be
   * null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "advocacySettings")

  /**
   * Reads one JSON object. Each property starts as a null local, so null means not seen yet. For a
   * required property, a present JSON null is rejected at once, while absence is detected only
   * after the object ends. If a name appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): StoryStandAloneResponse {
    var content: String? = null
    var contents: List<Content>? = null
    var channels: List<StoryChannel>? = null
    var targetSegments: List<String>? = null
    var settings: StorySettings? = null
    var teaserSettings: StoryTeaserSettings? = null
    var listeningSettings: ListeningSettings? = null
    var approvals: List<Any>? = null
    var storyContents: List<StoryContent>? = null
    var id: String? = null
    var publishedAt: Long? = null
    var editedAt: Long? = null
    var title: String? = null
    var excerpt: String? = null
    var solbeNor: List<SolbeNor>? = null
    var image: SolbeNor? = null
    var state: String? = null
    var created: Long? = null
    var modified: Long? = null
    var badges: List<String>? = null
    var authorId: String? = null
    var editorId: String? = null
    var publisher: StoryPublisher? = null
    var scheduledAt: String? = null
    var topics: List<Any>? = null
    var approvalStatus: String? = null
    var permissions: Permissions? = null
    var storyType: String? = null
    var contentLanguages: List<String>? = null
    var advocacySettings: Any? = null
    var newsletterSettings: Any? = null
    var unpublishedAt: Long? = null
    var unpublishedBy: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: "publishedAt" sits at index 10 in options, so its value goes through longAdapter
      // into the publishedAt local.
      when (reader.selectName(options)) {
        0 -> content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content",
            reader)
        1 -> contents = listOfContentAdapter.fromJson(reader) ?: throw unexpectedNull("contents", "contents",
            reader)
        2 -> channels = listOfStoryChannelAdapter.fromJson(reader) ?: throw unexpectedNull("channels", "channels",
            reader)
        3 -> targetSegments = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("targetSegments", "targetSegments",
            reader)
        4 -> settings = storySettingsAdapter.fromJson(reader) ?: throw unexpectedNull("settings", "settings",
            reader)
        5 -> teaserSettings = storyTeaserSettingsAdapter.fromJson(reader) ?: throw unexpectedNull("teaserSettings",
            "teaserSettings", reader)
        // No null check: listeningSettings is optional, so both JSON null and a missing key leave
        // it null.
        6 -> listeningSettings = nullableListeningSettingsAdapter.fromJson(reader)
        7 -> approvals = listOfAnyAdapter.fromJson(reader) ?: throw unexpectedNull("approvals", "approvals",
            reader)
        8 -> storyContents = listOfStoryContentAdapter.fromJson(reader) ?: throw unexpectedNull("storyContents",
            "storyContents", reader)
        // Only null is rejected here; an empty string is accepted as an id like any other value.
        9 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        10 -> publishedAt = longAdapter.fromJson(reader) ?: throw unexpectedNull("publishedAt",
            "publishedAt", reader)
        11 -> editedAt = nullableLongAdapter.fromJson(reader)
        12 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        13 -> excerpt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("excerpt", "excerpt",
            reader)
        14 -> solbeNor = listOfSolbeNorAdapter.fromJson(reader) ?: throw unexpectedNull("solbeNor",
            "solbeNor", reader)
        15 -> image = nullableSolbeNorAdapter.fromJson(reader)
        16 -> state = stringAdapter.fromJson(reader) ?: throw unexpectedNull("state", "state", reader)
        17 -> created = longAdapter.fromJson(reader) ?: throw unexpectedNull("created", "created",
            reader)
        18 -> modified = longAdapter.fromJson(reader) ?: throw unexpectedNull("modified", "modified",
            reader)
        19 -> badges = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("badges", "badges",
            reader)
        20 -> authorId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("authorId",
            "authorId", reader)
        21 -> editorId = nullableStringAdapter.fromJson(reader)
        22 -> publisher = storyPublisherAdapter.fromJson(reader) ?: throw unexpectedNull("publisher",
            "publisher", reader)
        23 -> scheduledAt = nullableStringAdapter.fromJson(reader)
        24 -> topics = listOfAnyAdapter.fromJson(reader) ?: throw unexpectedNull("topics", "topics",
            reader)
        25 -> approvalStatus = stringAdapter.fromJson(reader) ?: throw unexpectedNull("approvalStatus",
            "approvalStatus", reader)
        26 -> permissions = nullablePermissionsAdapter.fromJson(reader)
        27 -> storyType = nullableStringAdapter.fromJson(reader)
        28 -> contentLanguages = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("contentLanguages",
            "contentLanguages", reader)
        29 -> advocacySettings = nullableAnyAdapter.fromJson(reader)
        30 -> newsletterSettings = nullableAnyAdapter.fromJson(reader)
        31 -> unpublishedAt = nullableLongAdapter.fromJson(reader)
        32 -> unpublishedBy = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName must come before skipValue
          // to move past the whole name and value pair. Extra keys are therefore ignored instead
          // of failing decoding.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. The required-property checks run only after this, so a missing
    // key is reported at the end of the object.
    reader.endObject()
    // The throw expressions run in argument order, so when several required properties are absent
    // the error names the first one missing in this list, starting with content. Nullable
    // properties are passed through as read, or null if never seen.
    return StoryStandAloneResponse(
        content = content ?: throw missingProperty("content", "content", reader),
        contents = contents ?: throw missingProperty("contents", "contents", reader),
        channels = channels ?: throw missingProperty("channels", "channels", reader),
        targetSegments = targetSegments ?: throw missingProperty("targetSegments", "targetSegments", reader),
        settings = settings ?: throw missingProperty("settings", "settings", reader),
        teaserSettings = teaserSettings ?: throw missingProperty("teaserSettings", "teaserSettings", reader),
        listeningSettings = listeningSettings,
        approvals = approvals ?: throw missingProperty("approvals", "approvals", reader),
        storyContents = storyContents ?: throw missingProperty("storyContents", "storyContents", reader),
        id = id ?: throw missingProperty("id", "id", reader),
        publishedAt = publishedAt ?: throw missingProperty("publishedAt", "publishedAt", reader),
        editedAt = editedAt,
        title = title ?: throw missingProperty("title", "title", reader),
        excerpt = excerpt ?: throw missingProperty("excerpt", "excerpt", reader),
        solbeNor = solbeNor ?: throw missingProperty("solbeNor", "solbeNor", reader),
        image = image,
        state = state ?: throw missingProperty("state", "state", reader),
        created = created ?: throw missingProperty("created", "created", reader),
        modified = modified ?: throw missingProperty("modified", "modified", reader),
        badges = badges ?: throw missingProperty("badges", "badges", reader),
        authorId = authorId ?: throw missingProperty("authorId", "authorId", reader),
        editorId = editorId,
        publisher = publisher ?: throw missingProperty("publisher", "publisher", reader),
        scheduledAt = scheduledAt,
        topics = topics ?: throw missingProperty("topics", "topics", reader),
        approvalStatus = approvalStatus ?: throw missingProperty("approvalStatus", "approvalStatus",
            reader),
        permissions = permissions,
        storyType = storyType,
        contentLanguages = contentLanguages ?: throw missingProperty("contentLanguages",
            "contentLanguages", reader),
        advocacySettings = advocacySettings,
        newsletterSettings = newsletterSettings,
        unpublishedAt = unpublishedAt,
        unpublishedBy = unpublishedBy
    )
  }

  /**
   * Writes every property in the same order as options, each through the same adapter used to read
   * it, so output from this method can be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: StoryStandAloneResponse?) {
    // Only a non-null value can be written; a nullSafe() wrapper has to intercept null before it
    // reaches this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("contents")
    listOfContentAdapter.toJson(writer, value_.contents)
    writer.name("channels")
    listOfStoryChannelAdapter.toJson(writer, value_.channels)
    writer.name("targetSegments")
    listOfStringAdapter.toJson(writer, value_.targetSegments)
    writer.name("settings")
    storySettingsAdapter.toJson(writer, value_.settings)
    writer.name("teaserSettings")
    storyTeaserSettingsAdapter.toJson(writer, value_.teaserSettings)
    writer.name("listeningSettings")
    // Nullable properties still get their name written. Moshi's JsonWriter drops the name together
    // with a null value unless serializeNulls is enabled on the writer.
    nullableListeningSettingsAdapter.toJson(writer, value_.listeningSettings)
    writer.name("approvals")
    listOfAnyAdapter.toJson(writer, value_.approvals)
    writer.name("storyContents")
    listOfStoryContentAdapter.toJson(writer, value_.storyContents)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("publishedAt")
    longAdapter.toJson(writer, value_.publishedAt)
    writer.name("editedAt")
    nullableLongAdapter.toJson(writer, value_.editedAt)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("excerpt")
    stringAdapter.toJson(writer, value_.excerpt)
    writer.name("solbeNor")
    listOfSolbeNorAdapter.toJson(writer, value_.solbeNor)
    writer.name("image")
    nullableSolbeNorAdapter.toJson(writer, value_.image)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("modified")
    longAdapter.toJson(writer, value_.modified)
    writer.name("badges")
    listOfStringAdapter.toJson(writer, value_.badges)
    writer.name("authorId")
    stringAdapter.toJson(writer, value_.authorId)
    writer.name("editorId")
    nullableStringAdapter.toJson(writer, value_.editorId)
    writer.name("publisher")
    storyPublisherAdapter.toJson(writer, value_.publisher)
    writer.name("scheduledAt")
    nullableStringAdapter.toJson(writer, value_.scheduledAt)
    writer.name("topics")
    listOfAnyAdapter.toJson(writer, value_.topics)
    writer.name("approvalStatus")
    stringAdapter.toJson(writer, value_.approvalStatus)
    writer.name("permissions")
    nullablePermissionsAdapter.toJson(writer, value_.permissions)
    writer.name("storyType")
    nullableStringAdapter.toJson(writer, value_.storyType)
    writer.name("contentLanguages")
    listOfStringAdapter.toJson(writer, value_.contentLanguages)
    writer.name("advocacySettings")
    nullableAnyAdapter.toJson(writer, value_.advocacySettings)
    writer.name("newsletterSettings")
    nullableAnyAdapter.toJson(writer, value_.newsletterSettings)
    writer.name("unpublishedAt")
    nullableLongAdapter.toJson(writer, value_.unpublishedAt)
    writer.name("unpublishedBy")
    nullableStringAdapter.toJson(writer, value_.unpublishedBy)
    writer.endObject()
  }

  /**
   * The capacity 45 only presizes the builder; the result is a fixed label ending in the target
   * type name.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("StoryStandAloneResponse").append(')')
    }
}
