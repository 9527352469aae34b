/*
 * Converts `BlogItemDetailResponse` objects to and from JSON objects for Moshi, with one delegate
 * adapter per field type created up front. `fromJson` matches each key against a fixed options
 * table by position, stores values in locals, and records in a bitmask which defaulted fields were
 * present. When every defaulted field was present, it calls the public constructor directly;
 * otherwise it calls the Kotlin defaults constructor reflectively and caches it for later calls.
 * `toJson` writes the same thirty keys in the same order, so its output can be read back by
 * `fromJson`.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.Types

/**
 * All delegate adapters are resolved once when this adapter is built; `fromJson` and `toJson` only
 * reuse them.
 */
class BlogItemDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BlogItemDetailResponse>() {
    /**
     * Order matters here: `selectName` returns the position in this list, the `when` branches in
     * `fromJson` switch on that position, and for defaulted fields the same position is the bit
     * cleared in mask0. For example, "published" at index 2 clears bit 2 with 0xfffffffb. Three
     * keys differ from their property names: "parentPublic" maps to isPublic, "published" to
     * isPublished, and "_permissions" to permissionsResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parentPublic", "published", "subscriptionInfo",
        "_permissions", "appId", "senderId", "created", "modified", "title", "typeName", "teaserText", "teaserImage",
        "teaserImageWide", "publishDate", "showTeaserWithText", "author", "originalAuthor", "publishAsAuthor",
        "defaultLanguage", "podcastLanguages", "usedLanguage", "commentsEnabled", "commentsFrozen", "translations",
        "likeCountResponse", "commentCount", "isContentTranslatable", "isTitleTranslatable", "isTeaserTranslatable")

    /**
     * Shared by the required text fields id, appId, senderId and title; a null returned for any of
     * them becomes an unexpectedNull error in `fromJson`.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for the non-null flags: isPublic and the three translatable flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPublic")

    /**
     * The boxed Boolean type lets JSON null come back as null; shared by the five optional flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPublished")

    private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> =
        moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> =
        moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissionsResponse")

    /**
     * Serves created and modified, which are both required.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "typeName")

    private val nullableFileResponseAdapter: JsonAdapter<FileResponse?> = moshi.adapter(FileResponse::class.java, emptySet(),
        "teaserImage")

    /**
     * The boxed Long type allows publishDate to be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "publishDate")

    private val nullableSenderItemResponseAdapter: JsonAdapter<SenderItemResponse?> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "author")

    private val nullableNewsOriginalAuthorAdapter: JsonAdapter<NewsOriginalAuthor?> =
        moshi.adapter(NewsOriginalAuthor::class.java, emptySet(), "originalAuthor")

    /**
     * `Types.newParameterizedType` builds the full `List<PodcastLanguagesResponse>` type, so Moshi
     * resolves an element adapter rather than a raw list adapter.
     */
    private val nullableListOfPodcastLanguagesResponseAdapter: JsonAdapter<List<PodcastLanguagesResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PodcastLanguagesResponse::class.java), emptySet(),
            "podcastLanguages")

    /**
     * Values are typed Any, so each translation entry comes back as whatever Moshi's generic
     * object adapter produces for that JSON value.
     */
    private val nullableMapOfStringObjectAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "translations")

    private val nullableLikeCountResponseAdapter: JsonAdapter<LikeCountResponse?> =
        moshi.adapter(LikeCountResponse::class.java, emptySet(), "likeCountResponse")

    /**
     * Serves only commentCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "commentCount")

    @Volatile
    private var constructorRef: Constructor<BlogItemDetailResponse>? = null

    /**
     * The capacity of 44 matches the length of the fixed text exactly.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(BlogItemDetailResponse)") }

    /**
     * Consumes exactly one JSON object from reader. It throws if a required key is missing, or if
     * a non-null field holds JSON null.
     */
    override fun fromJson(reader: JsonReader): BlogItemDetailResponse {
        // Object fields start as null so that, after the loop, a required field still null means
        // its key never appeared.
        var id: String? = null
        var isPublic: Boolean? = null
        var isPublished: Boolean? = null
        var subscriptionInfo: SubscriptionInfoResponse? = null
        var permissionsResponse: PermissionsResponse? = null
        var appId: String? = null
        var senderId: String? = null
        var created: Long? = null
        var modified: Long? = null
        var title: String? = null
        var typeName: String? = null
        var teaserText: String? = null
        var teaserImage: FileResponse? = null
        var teaserImageWide: FileResponse? = null
        var publishDate: Long? = null
        var showTeaserWithText: Boolean? = null
        var author: SenderItemResponse? = null
        var originalAuthor: NewsOriginalAuthor? = null
        var publishAsAuthor: Boolean? = null
        var defaultLanguage: String? = null
        var podcastLanguages: List<PodcastLanguagesResponse>? = null
        var usedLanguage: String? = null
        var commentsEnabled: Boolean? = null
        var commentsFrozen: Boolean? = null
        var translations: Map<String, Any>? = null
        var likeCountResponse: LikeCountResponse? = null
        // Primitive fields start at placeholder values. If their key is absent, their mask bit
        // stays set, and the defaults constructor ignores the placeholder in favour of the
        // declared default.
        var commentCount = 0
        var isContentTranslatable = false
        var isTitleTranslatable = false
        var isTeaserTranslatable = false
        // All 32 bits start set. Each defaulted field that is read clears its own bit, and a set
        // bit later means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value; its mask bit is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys have both name and value skipped, which keeps the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails right here, naming both the property and the JSON key. An
                // absent key is only detected after the loop, as missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
                // The JSON key "parentPublic" fills the isPublic property.
                1 -> isPublic = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("isPublic", "parentPublic", reader)
                2 -> {
                    isPublished = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null produces null rather than the constructor's default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    subscriptionInfo = nullableSubscriptionInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    permissionsResponse = nullablePermissionsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> appId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("appId", "appId", reader)
                6 -> senderId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("senderId", "senderId", reader)
                7 -> created = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("created", "created", reader)
                8 -> modified = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("modified", "modified", reader)
                9 -> title = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("title", "title", reader)
                // typeName clears no mask bit; when its key is absent, null is passed on both
                // constructor paths.
                10 -> typeName = nullableStringAdapter.fromJson(reader)
                11 -> {
                    teaserText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    teaserImage = nullableFileResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    teaserImageWide = nullableFileResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    publishDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    showTeaserWithText = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    author = nullableSenderItemResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    originalAuthor = nullableNewsOriginalAuthorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    publishAsAuthor = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    defaultLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                // Like typeName, podcastLanguages clears no mask bit and is passed as null when
                // absent.
                20 -> podcastLanguages = nullableListOfPodcastLanguagesResponseAdapter.fromJson(reader)
                21 -> {
                    usedLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    commentsEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    commentsFrozen = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    translations = nullableMapOfStringObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    likeCountResponse = nullableLikeCountResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    // Although commentCount can be defaulted when absent, an explicit JSON null is
                    // rejected.
                    commentCount = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("commentCount", "commentCount", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    isContentTranslatable = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("isContentTranslatable",
                        "isContentTranslatable", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    isTitleTranslatable = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("isTitleTranslatable",
                        "isTitleTranslatable", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    isTeaserTranslatable = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("isTeaserTranslatable",
                        "isTeaserTranslatable", reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()
        // -1072691229 is 0xC01007E3: all ones with the 21 defaulted-field bits cleared (2–4, 11–19
        // and 21–29). Equality therefore means every defaulted key appeared, and no reflection is
        // needed. For example, a missing teaserText key leaves bit 11 set, so mask0 differs and
        // the reflective branch runs.
        if (mask0 == -1072691229) {
            // All parameters with defaults are set, invoke the constructor directly
            return BlogItemDetailResponse(
                id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
                isPublic = isPublic ?: throw JsonErrors.missingProperty("isPublic", "parentPublic", reader),
                isPublished = isPublished,
                subscriptionInfo = subscriptionInfo,
                permissionsResponse = permissionsResponse,
                appId = appId ?: throw JsonErrors.missingProperty("appId", "appId", reader),
                senderId = senderId ?: throw JsonErrors.missingProperty("senderId", "senderId", reader),
                created = created ?: throw JsonErrors.missingProperty("created", "created", reader),
                modified = modified ?: throw JsonErrors.missingProperty("modified", "modified", reader),
                title = title ?: throw JsonErrors.missingProperty("title", "title", reader),
                typeName = typeName,
                teaserText = teaserText,
                teaserImage = teaserImage,
                teaserImageWide = teaserImageWide,
                publishDate = publishDate,
                showTeaserWithText = showTeaserWithText,
                author = author,
                originalAuthor = originalAuthor,
                publishAsAuthor = publishAsAuthor,
                defaultLanguage = defaultLanguage,
                podcastLanguages = podcastLanguages,
                usedLanguage = usedLanguage,
                commentsEnabled = commentsEnabled,
                commentsFrozen = commentsFrozen,
                translations = translations,
                likeCountResponse = likeCountResponse,
                commentCount = commentCount,
                isContentTranslatable = isContentTranslatable,
                isTitleTranslatable = isTitleTranslatable,
                isTeaserTranslatable = isTeaserTranslatable
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            BlogItemDetailResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
                Boolean::class.javaObjectType, SubscriptionInfoResponse::class.java, PermissionsResponse::class.java,
                String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, FileResponse::class.java,
                FileResponse::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
                SenderItemResponse::class.java, NewsOriginalAuthor::class.java, Boolean::class.javaObjectType,
                String::class.java, List::class.java, String::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Map::class.java, LikeCountResponse::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The parameter list above mirrors the primary constructor, then adds an Int mask
                // and DEFAULT_CONSTRUCTOR_MARKER, which is the shape Kotlin gives defaults
                // constructors. Any change to BlogItemDetailResponse's constructor must be
                // repeated in this list and in the argument list below.
                this.constructorRef = it
            }
            // Required fields are still checked before the call. mask0 tells the Kotlin defaults
            // constructor which arguments to replace with defaults, and the final null fills the
            // marker slot. Errors thrown inside the constructor arrive wrapped in
            // InvocationTargetException, as is usual for reflective calls.
            return localConstructor.newInstance(
                id ?: throw JsonErrors.missingProperty("id", "id", reader),
                isPublic ?: throw JsonErrors.missingProperty("isPublic", "parentPublic", reader),
                isPublished,
                subscriptionInfo,
                permissionsResponse,
                appId ?: throw JsonErrors.missingProperty("appId", "appId", reader),
                senderId ?: throw JsonErrors.missingProperty("senderId", "senderId", reader),
                created ?: throw JsonErrors.missingProperty("created", "created", reader),
                modified ?: throw JsonErrors.missingProperty("modified", "modified", reader),
                title ?: throw JsonErrors.missingProperty("title", "title", reader),
                typeName,
                teaserText,
                teaserImage,
                teaserImageWide,
                publishDate,
                showTeaserWithText,
                author,
                originalAuthor,
                publishAsAuthor,
                defaultLanguage,
                podcastLanguages,
                usedLanguage,
                commentsEnabled,
                commentsFrozen,
                translations,
                likeCountResponse,
                commentCount,
                isContentTranslatable,
                isTitleTranslatable,
                isTeaserTranslatable,
                mask0,
                null
            )
        }
    }

    /**
     * Writes value as one JSON object using the same key names as options.
     */
    override fun toJson(writer: JsonWriter, value: BlogItemDetailResponse?) {
        // Null is rejected because this adapter always writes an object; callers needing null
        // support must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in options order. Whether keys with null values appear in the output
        // depends on the writer's serializeNulls setting, while required fields always produce
        // output.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        // Property-to-key renames mirror the options table: isPublic is written as "parentPublic".
        writer.name("parentPublic")
        booleanAdapter.toJson(writer, value.isPublic)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value.isPublished)
        writer.name("subscriptionInfo")
        nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
        // permissionsResponse is written under "_permissions", matching index 4 of options.
        writer.name("_permissions")
        nullablePermissionsResponseAdapter.toJson(writer, value.permissionsResponse)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("senderId")
        stringAdapter.toJson(writer, value.senderId)
        writer.name("created")
        longAdapter.toJson(writer, value.created)
        writer.name("modified")
        longAdapter.toJson(writer, value.modified)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("teaserText")
        nullableStringAdapter.toJson(writer, value.teaserText)
        writer.name("teaserImage")
        nullableFileResponseAdapter.toJson(writer, value.teaserImage)
        writer.name("teaserImageWide")
        nullableFileResponseAdapter.toJson(writer, value.teaserImageWide)
        writer.name("publishDate")
        nullableLongAdapter.toJson(writer, value.publishDate)
        writer.name("showTeaserWithText")
        nullableBooleanAdapter.toJson(writer, value.showTeaserWithText)
        writer.name("author")
        nullableSenderItemResponseAdapter.toJson(writer, value.author)
        writer.name("originalAuthor")
        nullableNewsOriginalAuthorAdapter.toJson(writer, value.originalAuthor)
        writer.name("publishAsAuthor")
        nullableBooleanAdapter.toJson(writer, value.publishAsAuthor)
        writer.name("defaultLanguage")
        nullableStringAdapter.toJson(writer, value.defaultLanguage)
        writer.name("podcastLanguages")
        nullableListOfPodcastLanguagesResponseAdapter.toJson(writer, value.podcastLanguages)
        writer.name("usedLanguage")
        nullableStringAdapter.toJson(writer, value.usedLanguage)
        writer.name("commentsEnabled")
        nullableBooleanAdapter.toJson(writer, value.commentsEnabled)
        writer.name("commentsFrozen")
        nullableBooleanAdapter.toJson(writer, value.commentsFrozen)
        writer.name("translations")
        nullableMapOfStringObjectAdapter.toJson(writer, value.translations)
        writer.name("likeCountResponse")
        nullableLikeCountResponseAdapter.toJson(writer, value.likeCountResponse)
        writer.name("commentCount")
        // commentCount and the three translatable flags are always written, even when they equal
        // their defaults.
        intAdapter.toJson(writer, value.commentCount)
        writer.name("isContentTranslatable")
        booleanAdapter.toJson(writer, value.isContentTranslatable)
        writer.name("isTitleTranslatable")
        booleanAdapter.toJson(writer, value.isTitleTranslatable)
        writer.name("isTeaserTranslatable")
        booleanAdapter.toJson(writer, value.isTeaserTranslatable)
        // Closes the object opened by beginObject above; the writer is left ready for the caller's
        // next value.
        writer.endObject()
    }
}
