/*
 * Converts FileDetails to and from JSON objects through Moshi. fromJson walks the object's keys,
 * matches each against a fixed name table and keeps the values in local variables. It records in a
 * bit mask which of the three fields subscribedForNotifications, authorName and sender appeared.
 * It then calls the FileDetails constructor directly, or calls a constructor found by reflection
 * that fills in defaults for the missing ones. toJson writes all twenty-one fields in one fixed
 * order. The delegate adapters are fetched once from the Moshi instance, and the only state kept
 * between calls is the cached reflective constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.ImageMetaDataResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class FileDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<FileDetails>() {

  /**
   * selectName returns the position of a key in this table, so the order here must match the case
   * numbers in fromJson; for example "likeCountResponse" is at index 14 and is handled by case 14.
   */
  private val options = JsonReader.Options.of(
    "id",
    "senderId",
    "name",
    "displayName",
    "created",
    "modified",
    "typeName",
    "contentType",
    "description",
    "length",
    "folder",
    "parentId",
    "appRoot",
    "subscriptionToken",
    "likeCountResponse",
    "commentCount",
    "permissions",
    "imageMetaData",
    "subscribedForNotifications",
    "authorName",
    "sender"
  )

  /**
   * The third argument only names the field in Moshi's error messages. Each adapter is shared by
   * every field of its type, so nullableStringAdapter, labelled "name", also reads typeName,
   * description, parentId and the other nullable strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

  /**
   * Long::class.java is the primitive long type, so this adapter serves the required created and
   * modified fields. nullableLongAdapter uses javaObjectType, the boxed Long, so that length can
   * hold null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "created")

  private val nullableLongAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "length")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "folder")

  private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
    moshi.adapter(LikeCountResponse::class.java, kotlin.collections.emptySet(), "likeCountResponse")

  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "commentCount")

  private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
    moshi.adapter(
      PermissionsResponse::class.java,
      kotlin.collections.emptySet(),
      "permissions"
    )

  private val nullableImageMetaDataResponseAdapter: JsonAdapter<ImageMetaDataResponse?> =
    moshi.adapter(
      ImageMetaDataResponse::class.java,
      kotlin.collections.emptySet(),
      "imageMetaData"
    )

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "subscribedForNotifications")

  private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
    moshi.adapter(
      SenderItemResponse::class.java,
      kotlin.collections.emptySet(),
      "sender"
    )

  @Volatile
  private var constructorRef: Constructor<FileDetails>? = null

  override fun fromJson(reader: JsonReader): FileDetails {
    var id: String? = null
    var senderId: String? = null
    var name: String? = null
    var displayName: String? = null
    var created: Long? = null
    var modified: Long? = null
    var typeName: String? = null
    var contentType: String? = null
    var description: String? = null
    var length: Long? = null
    var folder: Boolean? = null
    var parentId: String? = null
    var appRoot: Boolean? = null
    var subscriptionToken: String? = null
    var likeCountResponse: LikeCountResponse? = null
    var commentCount: Int? = null
    var permissions: PermissionsResponse? = null
    var imageMetaData: ImageMetaDataResponse? = null
    // Starts as false rather than null. The direct path can then apply !! without failing, and the
    // reflective path can pass it where the constructor expects a primitive boolean, which a null
    // could not fill.
    var subscribedForNotifications: Boolean? = false
    var authorName: String? = null
    var sender: SenderItemResponse? = null
    // All 32 bits start set, and a set bit means "use the default". Cases 18, 19 and 20 clear bits
    // 18, 19 and 20, which match the constructor positions of subscribedForNotifications,
    // authorName and sender.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra server fields do not
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // id, senderId, created and modified are required. An explicit JSON null fails here
          // through unexpectedNull, while an absent key fails later through missingProperty. A
          // repeated key keeps its last value.
          id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "id", "id", reader
          )
        }

        1 -> {
          senderId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "senderId", "senderId", reader
          )
        }

        2 -> {
          name = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          displayName = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          created = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "created", "created", reader
          )
        }

        5 -> {
          modified = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "modified", "modified", reader
          )
        }

        6 -> {
          typeName = nullableStringAdapter.fromJson(reader)
        }

        7 -> {
          contentType = nullableStringAdapter.fromJson(reader)
        }

        8 -> {
          description = nullableStringAdapter.fromJson(reader)
        }

        9 -> {
          length = nullableLongAdapter.fromJson(reader)
        }

        10 -> {
          folder = nullableBooleanAdapter.fromJson(reader)
        }

        11 -> {
          parentId = nullableStringAdapter.fromJson(reader)
        }

        12 -> {
          appRoot = nullableBooleanAdapter.fromJson(reader)
        }

        13 -> {
          subscriptionToken = nullableStringAdapter.fromJson(reader)
        }

        14 -> {
          likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
        }

        15 -> {
          commentCount = nullableIntAdapter.fromJson(reader)
        }

        16 -> {
          permissions = nullablePermissionsResponseAdapter.fromJson(reader)
        }

        17 -> {
          imageMetaData = nullableImageMetaDataResponseAdapter.fromJson(reader)
        }

        18 -> {
          subscribedForNotifications = booleanAdapter.fromJson(reader)
            ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
              "subscribedForNotifications", "subscribedForNotifications", reader
            )
          // Clearing bit 18 records that the key was present, so the constructor keeps the parsed
          // value instead of its default.
          mask0 = mask0 and 0xfffbffff.toInt()
        }

        19 -> {
          authorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }

        20 -> {
          sender = nullableSenderItemResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffe3ffff is -1 with bits 18, 19 and 20 cleared, so this matches only when all three keys
    // were present. If sender is absent, mask0 ends as 0xfff3ffff, and bit 20 stays set, so the
    // else branch runs.
    if (mask0 == 0xffe3ffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FileDetails(
        id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
        senderId = senderId ?: throw com.squareup.moshi.internal.Util.missingProperty(
          "senderId", "senderId", reader
        ),
        name = name,
        displayName = displayName,
        created = created ?: throw com.squareup.moshi.internal.Util.missingProperty(
          "created", "created", reader
        ),
        modified = modified ?: throw com.squareup.moshi.internal.Util.missingProperty(
          "modified", "modified", reader
        ),
        typeName = typeName,
        contentType = contentType,
        description = description,
        length = length,
        folder = folder,
        parentId = parentId,
        appRoot = appRoot,
        subscriptionToken = subscriptionToken,
        likeCountResponse = likeCountResponse,
        commentCount = commentCount,
        permissions = permissions,
        imageMetaData = imageMetaData,
        subscribedForNotifications = subscribedForNotifications!!,
        authorName = authorName,
        sender = sender
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: FileDetails::class.java.getDeclaredConstructor(
        // String, String, String, String, Long, Long, String, String, String, Long, Boolean, String, Boolean, String, LikeCountResponse, Int, PermissionsResponse, ImageMetaDataResponse, Boolean, String, SenderItemResponse, Int, DefaultConstructorMarker
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        java.lang.Long.TYPE,
        java.lang.Long.TYPE,
        String::class.java,
        String::class.java,
        String::class.java,
        java.lang.Long::class.java,
        java.lang.Boolean::class.java,
        String::class.java,
        java.lang.Boolean::class.java,
        String::class.java,
        LikeCountResponse::class.java,
        Integer::class.java,
        PermissionsResponse::class.java,
        ImageMetaDataResponse::class.java,
        java.lang.Boolean.TYPE,
        String::class.java,
        SenderItemResponse::class.java,
        Integer.TYPE,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // The mask tells the constructor which of its defaulted parameters to replace. The trailing
      // null fills the DefaultConstructorMarker slot. If the FileDetails constructor signature
      // changes, the getDeclaredConstructor lookup above no longer matches it.
      return localConstructor.newInstance(
        id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
        senderId ?: throw com.squareup.moshi.internal.Util.missingProperty(
          "senderId", "senderId", reader
        ),
        name,
        displayName,
        created ?: throw com.squareup.moshi.internal.Util.missingProperty(
          "created", "created", reader
        ),
        modified ?: throw com.squareup.moshi.internal.Util.missingProperty(
          "modified", "modified", reader
        ),
        typeName,
        contentType,
        description,
        length,
        folder,
        parentId,
        appRoot,
        subscriptionToken,
        likeCountResponse,
        commentCount,
        permissions,
        imageMetaData,
        subscribedForNotifications,
        authorName,
        sender,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Moshi adapters reject a null root value. Callers wanting null support wrap the adapter with
   * nullSafe(). Null field values go through the writer's null handling, so whether their keys
   * appear depends on its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: FileDetails?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("modified")
    longAdapter.toJson(writer, value_.modified)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("length")
    nullableLongAdapter.toJson(writer, value_.length)
    writer.name("folder")
    nullableBooleanAdapter.toJson(writer, value_.folder)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value_.parentId)
    writer.name("appRoot")
    nullableBooleanAdapter.toJson(writer, value_.appRoot)
    writer.name("subscriptionToken")
    nullableStringAdapter.toJson(writer, value_.subscriptionToken)
    writer.name("likeCountResponse")
    nullableLikeCountResponseAdapter.toJson(writer, value_.likeCountResponse)
    writer.name("commentCount")
    nullableIntAdapter.toJson(writer, value_.commentCount)
    writer.name("permissions")
    nullablePermissionsResponseAdapter.toJson(writer, value_.permissions)
    writer.name("imageMetaData")
    nullableImageMetaDataResponseAdapter.toJson(writer, value_.imageMetaData)
    writer.name("subscribedForNotifications")
    booleanAdapter.toJson(writer, value_.subscribedForNotifications)
    writer.name("authorName")
    nullableStringAdapter.toJson(writer, value_.authorName)
    writer.name("sender")
    nullableSenderItemResponseAdapter.toJson(writer, value_.sender)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(FileDetails)": 21 + 11 + 1
   * characters.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("FileDetails").append(')')
  }
}
