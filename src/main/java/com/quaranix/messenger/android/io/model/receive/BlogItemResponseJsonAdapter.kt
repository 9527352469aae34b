/*
 * Converts between JSON objects and BlogItemResponse values with Moshi. fromJson matches each name
 * against the options table and reads the value with the adapter held for that property's type. It
 * also clears bits in an int mask to record which defaulted constructor parameters were supplied,
 * and it skips unknown names. After the object closes, it either calls the constructor directly,
 * when every defaulted parameter was read, or invokes the synthetic defaults constructor
 * reflectively so Kotlin fills in the absent ones; that constructor is cached in constructorRef.
 * toJson writes every property back under the same names, including _permissions for permissions.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.TeaserImage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import unnamed.MoshiAdapterHelpers as CommonUtils

/**
 * Holds one delegate adapter per property type and nullability, each created once when this
 * adapter is constructed, so every parse and write reuses the same instances instead of looking
 * them up per call.
 */
class BlogItemResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlogItemResponse>() {
  
  /**
   * Index order matters: selectName returns a position in this list and the when branches in
   * fromJson are keyed by those positions, so inserting or reordering a name shifts every branch;
   * _permissions at index 22 feeds the permissions property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "appId", "senderId",
      "created", "title", "teaserText", "modified", "publishDate", "showTeaserWithText",
      "senderName", "typeName", "published", "teaserImageUrl", "teaserImage", "teaserImageWide",
      "teaserImageWideUrl", "author", "originalAuthor", "senderAvatarImageUrl",
      "publishAsAuthor", "commentsEnabled", "commentsFrozen", "_permissions", "likeCountResponse",
      "displayName", "defaultLanguage", "usedLanguage")

  /**
   * The non-null adapters (string, long, boolean) back the required or non-nullable properties,
   * and fromJson turns their null result into an unexpectedNull error, whereas the nullable
   * adapters let a JSON null through as a value.
   */
  private val stringAdapter: JsonAdapter<String> = CommonUtils.adapterFor(moshi, String::class.java, "id", "adapter(...)")

  private val longAdapter: JsonAdapter<Long> = CommonUtils.adapterFor(moshi, Long::class.java, "created", "adapter(...)")

  /**
   * javaObjectType gives the boxed java.lang.Long, so publishDate can hold null and matches the
   * boxed Long slot in the defaults constructor's parameter types.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = CommonUtils.adapterFor(moshi, Long::class.javaObjectType,
      "publishDate", "adapter(...)")

  private val booleanAdapter: JsonAdapter<Boolean> = CommonUtils.adapterFor(moshi, Boolean::class.java,
      "showTeaserWithText", "adapter(...)")

  private val nullableStringAdapter: JsonAdapter<String?> = CommonUtils.adapterFor(moshi, String::class.java,
      "senderName", "adapter(...)")

  private val nullableTeaserImageAdapter: JsonAdapter<TeaserImage?> =
      CommonUtils.adapterFor(moshi, TeaserImage::class.java, "teaserImage", "adapter(...)")

  private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
      CommonUtils.adapterFor(moshi, SenderItemResponse::class.java, "author", "adapter(...)")

  private val nullableNewsOriginalAuthorAdapter: JsonAdapter<NewsOriginalAuthor?> =
      CommonUtils.adapterFor(moshi, NewsOriginalAuthor::class.java, "originalAuthor", "adapter(...)")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      CommonUtils.adapterFor(moshi, Boolean::class.javaObjectType, "commentsEnabled", "adapter(...)")

  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
      CommonUtils.adapterFor(moshi, PermissionsResponse::class.java, "permissions", "adapter(...)")

  private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
      CommonUtils.adapterFor(moshi, LikeCountResponse::class.java, "likeCountResponse", "adapter(...)")

  @Volatile
  private var constructorRef: Constructor<BlogItemResponse>? = null

  override fun toString(): String =
      CommonUtils.buildString(38, "GeneratedJsonAdapter(BlogItemResponse)", "toString(...)")

  /**
   * Reads one JSON object in a single pass. Each local stays null until its name is seen, and a
   * repeated name overwrites the earlier value. Required properties fail with unexpectedNull on an
   * explicit JSON null and with missingProperty when the name never appeared.
   */
  override fun fromJson(reader: JsonReader): BlogItemResponse {
    var id: String? = null
    var appId: String? = null
    var senderId: String? = null
    var created: Long? = null
    var title: String? = null
    var teaserText: String? = null
    var modified: Long? = null
    var publishDate: Long? = null
    var showTeaserWithText: Boolean? = null
    var senderName: String? = null
    var typeName: String? = null
    var published: Boolean? = null
    var teaserImageUrl: String? = null
    var teaserImage: TeaserImage? = null
    var teaserImageWide: TeaserImage? = null
    var teaserImageWideUrl: String? = null
    var author: SenderItemResponse? = null
    var originalAuthor: NewsOriginalAuthor? = null
    var senderAvatarImageUrl: String? = null
    // Starts false rather than null so the direct constructor path can unwrap it with !!; when the
    // name is absent, bit 19 stays set and the defaults constructor ignores this false in favour
    // of the declared default.
    var publishAsAuthor: Boolean? = false
    var commentsEnabled: Boolean? = null
    var commentsFrozen: Boolean? = null
    var permissions: PermissionsResponse? = null
    var likeCountResponse: LikeCountResponse? = null
    var displayName: String? = null
    var defaultLanguage: String? = null
    var usedLanguage: String? = null
    // -1 has every bit set, and a set bit tells the defaults constructor to use that parameter's
    // declared default; each read of a defaulted property clears the bit at that parameter's
    // constructor position.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> appId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appId", "appId",
            reader)
        2 -> senderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("senderId",
            "senderId", reader)
        3 -> created = longAdapter.fromJson(reader) ?: throw unexpectedNull("created", "created",
            reader)
        4 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
            reader)
        5 -> teaserText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("teaserText",
            "teaserText", reader)
        6 -> modified = longAdapter.fromJson(reader) ?: throw unexpectedNull("modified", "modified",
            reader)
        // publishDate accepts null and clears no mask bit, so both constructor paths receive
        // exactly what was read, or null when the name is absent.
        7 -> publishDate = nullableLongAdapter.fromJson(reader)
        8 -> showTeaserWithText = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
            "showTeaserWithText", "showTeaserWithText", reader)
        9 -> {
          senderName = nullableStringAdapter.fromJson(reader)
          // (1 shl 9).inv() is all ones except bit 9, so this clears bit 9 alone and leaves the
          // bits of every other parameter untouched.
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          typeName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> published = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("published",
            "published", reader)
        12 -> {
          teaserImageUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          teaserImage = nullableTeaserImageAdapter.fromJson(reader)
          mask = mask and (1 shl 13).inv()
        }
        14 -> {
          teaserImageWide = nullableTeaserImageAdapter.fromJson(reader)
          mask = mask and (1 shl 14).inv()
        }
        15 -> {
          teaserImageWideUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 15).inv()
        }
        // author works like publishDate: there is no mask bit, so an absent author reaches the
        // constructor as null rather than as a default.
        16 -> author = nullableSenderItemResponseAdapter.fromJson(reader)
        17 -> {
          originalAuthor = nullableNewsOriginalAuthorAdapter.fromJson(reader)
          mask = mask and (1 shl 17).inv()        }
        18 -> {
          senderAvatarImageUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 18).inv()        }
        19 -> {
          // publishAsAuthor is non-nullable yet has a default: an explicit JSON null throws here,
          // while an absent name leaves bit 19 set.
          publishAsAuthor = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "publishAsAuthor", "publishAsAuthor", reader)
          mask = mask and (1 shl 19).inv()
        }
        20 -> {
          commentsEnabled = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 20).inv()         }
        21 -> {
          commentsFrozen = nullableBooleanAdapter.fromJson(reader)
          mask = mask and (1 shl 21).inv()         }
        22 -> {
          permissions = nullablePermissionsResponseAdapter.fromJson(reader)
          mask = mask and (1 shl 22).inv()         }
        23 -> {
          likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
          mask = mask and (1 shl 23).inv()         }
        // Constructor parameter 24 is not read from JSON, so the following bits are shifted by one
        24 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 25).inv()         }
        25 -> {
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 26).inv()         }
        26 -> {
          usedLanguage = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 27).inv()         }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace must be consumed before the properties are validated, which leaves the
    // reader positioned after this object for whatever reads next.
    reader.endObject()
    // The expected value is -1 with exactly the 16 defaulted bits cleared (9, 10, 12–15, 17–23 and
    // 25–27). Those bits sum to 251590144, and -1 − 251590144 = -251590145. Any absent defaulted
    // name leaves its bit set and sends the parse to the reflective branch.
    if (mask == -251590145) {
      // All parameters with defaults are set, invoke the constructor directly
      return BlogItemResponse(
          id = id ?: throw missingProperty("id", "id", reader),
          appId = appId ?: throw missingProperty("appId", "appId", reader),
          senderId = senderId ?: throw missingProperty("senderId", "senderId", reader),
          created = created ?: throw missingProperty("created", "created", reader),
          title = title ?: throw missingProperty("title", "title", reader),
          teaserText = teaserText ?: throw missingProperty("teaserText", "teaserText", reader),
          modified = modified ?: throw missingProperty("modified", "modified", reader),
          publishDate = publishDate,
          showTeaserWithText = showTeaserWithText ?: throw
              missingProperty("showTeaserWithText", "showTeaserWithText", reader),
          senderName = senderName,
          typeName = typeName,
          published = published ?: throw missingProperty("published", "published", reader),
          teaserImageUrl = teaserImageUrl,
          teaserImage = teaserImage,
          teaserImageWide = teaserImageWide,
          teaserImageWideUrl = teaserImageWideUrl,
          author = author,
          originalAuthor = originalAuthor,
          senderAvatarImageUrl = senderAvatarImageUrl,
          publishAsAuthor = publishAsAuthor!!,
          commentsEnabled = commentsEnabled,
          commentsFrozen = commentsFrozen,
          permissions = permissions,
          likeCountResponse = likeCountResponse,
          displayName = displayName,
          defaultLanguage = defaultLanguage,
          usedLanguage = usedLanguage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<BlogItemResponse> = this.constructorRef ?:
          BlogItemResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaObjectType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          TeaserImage::class.java, TeaserImage::class.java, String::class.java,
          SenderItemResponse::class.java, NewsOriginalAuthor::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          PermissionsResponse::class.java, LikeCountResponse::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order. The 0 fills the Int slot at position 24
      // that JSON never supplies; since bit 24 is never cleared, Kotlin replaces it with that
      // parameter's default. Next, mask selects the other defaults, and the trailing null fills
      // the marker slot. Required properties are still checked first, so a missing one throws
      // missingProperty before the constructor runs.
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          appId ?: throw missingProperty("appId", "appId", reader),
          senderId ?: throw missingProperty("senderId", "senderId", reader),
          created ?: throw missingProperty("created", "created", reader),
          title ?: throw missingProperty("title", "title", reader),
          teaserText ?: throw missingProperty("teaserText", "teaserText", reader),
          modified ?: throw missingProperty("modified", "modified", reader),
          publishDate,
          showTeaserWithText ?: throw missingProperty("showTeaserWithText", "showTeaserWithText", reader),
          senderName,
          typeName,
          published ?: throw missingProperty("published", "published", reader),
          teaserImageUrl,
          teaserImage,
          teaserImageWide,
          teaserImageWideUrl,
          author,
          originalAuthor,
          senderAvatarImageUrl,
          publishAsAuthor,
          commentsEnabled,
          commentsFrozen,
          permissions,
          likeCountResponse,
          0,
          displayName,
          defaultLanguage,
          usedLanguage,
          mask,
          null)
    }
  }

  /**
   * Writes names in the same order as the options table, each through the adapter used to read it.
   * Null properties go through the nullable adapters, and whether they appear as JSON null depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: BlogItemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("teaserText")
    stringAdapter.toJson(writer, value_.teaserText)
    writer.name("modified")
    longAdapter.toJson(writer, value_.modified)
    writer.name("publishDate")
    nullableLongAdapter.toJson(writer, value_.publishDate)
    writer.name("showTeaserWithText")
    booleanAdapter.toJson(writer, value_.showTeaserWithText)
    writer.name("senderName")
    nullableStringAdapter.toJson(writer, value_.senderName)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.name("published")
    booleanAdapter.toJson(writer, value_.published)
    writer.name("teaserImageUrl")
    nullableStringAdapter.toJson(writer, value_.teaserImageUrl)
    writer.name("teaserImage")
    nullableTeaserImageAdapter.toJson(writer, value_.teaserImage)
    writer.name("teaserImageWide")
    nullableTeaserImageAdapter.toJson(writer, value_.teaserImageWide)
    writer.name("teaserImageWideUrl")
    nullableStringAdapter.toJson(writer, value_.teaserImageWideUrl)
    writer.name("author")
    nullableSenderItemResponseAdapter.toJson(writer, value_.author)
    writer.name("originalAuthor")
    nullableNewsOriginalAuthorAdapter.toJson(writer, value_.originalAuthor)
    writer.name("senderAvatarImageUrl")
    nullableStringAdapter.toJson(writer, value_.senderAvatarImageUrl)
    writer.name("publishAsAuthor")
    booleanAdapter.toJson(writer, value_.publishAsAuthor)
    writer.name("commentsEnabled")
    nullableBooleanAdapter.toJson(writer, value_.commentsEnabled)
    writer.name("commentsFrozen")
    nullableBooleanAdapter.toJson(writer, value_.commentsFrozen)
    // The JSON name is _permissions, not permissions, which matches what fromJson reads at index
    // 22.
    writer.name("_permissions")
    nullablePermissionsResponseAdapter.toJson(writer, value_.permissions)
    writer.name("likeCountResponse")
    nullableLikeCountResponseAdapter.toJson(writer, value_.likeCountResponse)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value_.defaultLanguage)
    writer.name("usedLanguage")
    nullableStringAdapter.toJson(writer, value_.usedLanguage)
    writer.endObject()
  }
}
