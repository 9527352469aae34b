/*
 * Converts between column text and the app's model objects for Room. Each object or list column
 * has a Moshi adapter held as a field, and paired write and read functions turn a value into JSON
 * and back; most pairs skip the adapter entirely for null. Every adapter comes from one Moshi
 * instance in the companion object, so all Converters instances share its factories, including the
 * polymorphic story-block factory. Enum readers in the companion map a stored name back with
 * valueOf. Widget settings are the one column whose reader needs the caller to pass the concrete
 * class.
 */
package app.prefs

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.ImageMetaDataResponse
import app.chat.model.Sender
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.ManifestResponse
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse
import com.quaranix.messenger.android.io.model.receive.ParticipationPermission
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.PodcastLanguagesResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * Room type converters of both databases: every column that holds an object or a list stores it as
 * JSON (Moshi), enums are stored by name. A null value is stored as SQL NULL and read back as null.
 */
class Converters {

    /** The Moshi instance behind every JSON column; generated adapters first, reflection after. */
    @JvmField val jsonParser: Moshi = moshi

    /**
     * The public adapters are built once per instance from the shared Moshi and are used directly
     * by DAO code; on malformed text their fromJson throws rather than returning null.
     */
    @JvmField val timelineDataAdapter: JsonAdapter<TimelineData> = moshi.adapter(TimelineData::class.java)
    @JvmField val storyTargetAdapter: JsonAdapter<StoryTargetItemResponse> = moshi.adapter(StoryTargetItemResponse::class.java)
    @JvmField val relevantShareAdapter: JsonAdapter<RelevantShareResponse> = moshi.adapter(RelevantShareResponse::class.java)
    @JvmField val notificationTargetAdapter: JsonAdapter<NotificationTargetResponse> =
        moshi.adapter(NotificationTargetResponse::class.java)
    @JvmField val notificationMessageArgumentsAdapter: JsonAdapter<NotificationMessageArgumentsResponse> =
        moshi.adapter(NotificationMessageArgumentsResponse::class.java)
    @JvmField val notificationAuthorAdapter: JsonAdapter<NotificationAuthorResponse> =
        moshi.adapter(NotificationAuthorResponse::class.java)
    @JvmField val newsOriginalAuthorAdapter: JsonAdapter<NewsOriginalAuthor> = moshi.adapter(NewsOriginalAuthor::class.java)
    @JvmField val participationPermissionAdapter: JsonAdapter<ParticipationPermission> =
        moshi.adapter(ParticipationPermission::class.java)
    /**
     * javaObjectType gives the boxed Integer class, so the adapter is typed Int? and can yield
     * null for a JSON null, where an adapter for the primitive int would fail on it.
     */
    @JvmField val limitedParticipantsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)

    /** Read from Java DAO code, which must not see the checked IOException of [JsonAdapter.fromJson]. */
    @JvmField val imageMetaDataAdapter: JsonColumn<ImageMetaDataResponse> =
        JsonColumn(moshi.adapter(ImageMetaDataResponse::class.java))

    /** A JSON column's adapter whose functions declare no checked exception to Java callers. */
    class JsonColumn<T>(private val adapter: JsonAdapter<T>) {
        // Returns null when the parse yields null; malformed text still throws at runtime.
        fun fromJson(json: String): T? = adapter.fromJson(json)
        fun toJson(value: T?): String = adapter.toJson(value)
    }
    @JvmField val senderItemAdapter: JsonAdapter<SenderItemResponse> = moshi.adapter(SenderItemResponse::class.java)

    /**
     * A null column gives null without parsing; otherwise the text must hold a SenderItemResponse
     * object.
     */
    fun toSenderItemResponse(value: String?): SenderItemResponse? = value?.let { senderItemAdapter.fromJson(it) }

    /** An event's host, stored as JSON. */
    fun encodeHost(host: SenderItemResponse?): String? = host?.let { senderItemAdapter.toJson(it) }

    /**
     * Reads back what encodeHost wrote, with the same parse as toSenderItemResponse.
     */
    fun toHost(value: String?): SenderItemResponse? = toSenderItemResponse(value)

    /**
     * The private adapters below serve only the paired write and read functions of this class.
     */
    private val senderAdapter = moshi.adapter(Sender::class.java)
    /**
     * listAdapter builds List<Sender> as a parameterized type; with a raw List class Moshi would
     * read the elements as maps instead of Sender objects.
     */
    private val senderListAdapter = listAdapter<Sender>(Sender::class.java)
    private val permissionsAdapter = moshi.adapter(PermissionsResponse::class.java)
    private val likeCountAdapter = moshi.adapter(LikeCountResponse::class.java)
    private val imageUrlsAdapter = moshi.adapter(ImageUrls::class.java)
    private val articleTargetAdapter = moshi.adapter(ArticleTarget::class.java)
    private val manifestAdapter = moshi.adapter(ManifestResponse::class.java)
    private val wikiTranslationsAdapter = listAdapter<WikiArticleTranslationResponse>(WikiArticleTranslationResponse::class.java)
    private val videoPreviewsAdapter = listAdapter<VideoPreviewResponse>(VideoPreviewResponse::class.java)
    private val linkPreviewsAdapter = listAdapter<LinkPreviewResponse>(LinkPreviewResponse::class.java)
    private val podcastLanguagesAdapter = listAdapter<PodcastLanguagesResponse>(PodcastLanguagesResponse::class.java)
    private val categoriesAdapter = listAdapter<Category>(Category::class.java)
    private val appNavigationAdapter = listAdapter<AppNavigation>(AppNavigation::class.java)
    private val topAppsAdapter = listAdapter<AppResponse>(AppResponse::class.java)
    /**
     * Values typed Any are read by Moshi's built-in object adapter, so a stored number comes back
     * as a Double and nested objects come back as maps: a map holding 3 is read back holding 3.0.
     */
    private val translationsAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    /**
     * A null sender is stored as SQL NULL, not as the JSON literal null that articleTargetToString
     * writes.
     */
    fun senderToString(sender: Sender?): String? = sender?.let { senderAdapter.toJson(it) }

    fun toSender(value: String?): Sender? = value?.let { senderAdapter.fromJson(it) }

    fun praisedSendersToString(senders: List<Sender>?): String? = senders?.let { senderListAdapter.toJson(it) }

    fun toPraisedSenders(value: String?): List<Sender>? = value?.let { senderListAdapter.fromJson(it) }

    fun permissionsToString(permissions: PermissionsResponse?): String? = permissions?.let { permissionsAdapter.toJson(it) }

    fun toPermissions(value: String?): PermissionsResponse? = value?.let { permissionsAdapter.fromJson(it) }

    fun likeCountToString(likeCount: LikeCountResponse?): String? = likeCount?.let { likeCountAdapter.toJson(it) }

    fun toLikeCount(value: String?): LikeCountResponse? = value?.let { likeCountAdapter.fromJson(it) }

    /** Image urls are always stored (an empty object when there are none). */
    fun imageUrlsToString(imageUrls: ImageUrls?): String = imageUrlsAdapter.toJson(imageUrls ?: ImageUrls())

    /**
     * A SQL NULL, or a parse that yields null, reads back as an empty ImageUrls(), so callers of
     * this reader never get null.
     */
    fun toImageUrls(value: String?): ImageUrls = value?.let { imageUrlsAdapter.fromJson(it) } ?: ImageUrls()

    /** Targets are always stored; a missing target is stored as JSON `null`. */
    fun articleTargetToString(target: ArticleTarget?): String = articleTargetAdapter.toJson(target)

    fun toArticleTarget(value: String?): ArticleTarget? = value?.let { articleTargetAdapter.fromJson(it) }

    fun manifestToString(manifest: ManifestResponse?): String? = manifest?.let { manifestAdapter.toJson(it) }

    fun toManifest(value: String?): ManifestResponse? = value?.let { manifestAdapter.fromJson(it) }

    fun wikiTranslationsToString(translations: List<WikiArticleTranslationResponse>?): String? =
        translations?.let { wikiTranslationsAdapter.toJson(it) }

    /**
     * Unlike the other list readers, this one never returns null: a missing column or a null parse
     * gives an empty list, so readWikiArticle always gets a list for translations.
     */
    fun toWikiTranslations(value: String?): List<WikiArticleTranslationResponse> =
        value?.let { wikiTranslationsAdapter.fromJson(it) } ?: emptyList()

    fun videoPreviewsToString(previews: List<VideoPreviewResponse>?): String? = previews?.let { videoPreviewsAdapter.toJson(it) }

    fun toVideoPreviews(value: String?): List<VideoPreviewResponse>? = value?.let { videoPreviewsAdapter.fromJson(it) }

    fun linkPreviewsToString(previews: List<LinkPreviewResponse>?): String? = previews?.let { linkPreviewsAdapter.toJson(it) }

    fun toLinkPreviews(value: String?): List<LinkPreviewResponse>? = value?.let { linkPreviewsAdapter.fromJson(it) }

    fun translationsToString(translations: Map<String, Any>?): String? = translations?.let { translationsAdapter.toJson(it) }

    fun toTranslations(value: String?): Map<String, Any>? = value?.let { translationsAdapter.fromJson(it) }

    fun podcastLanguagesToString(languages: List<PodcastLanguagesResponse>?): String? =
        languages?.let { podcastLanguagesAdapter.toJson(it) }

    fun toPodcastLanguages(value: String?): List<PodcastLanguagesResponse>? = value?.let { podcastLanguagesAdapter.fromJson(it) }

    fun categoriesToString(categories: List<Category>?): String? = categories?.let { categoriesAdapter.toJson(it) }

    /**
     * Moshi returns a plain List, so the result is copied into a new ArrayList for callers typed
     * to ArrayList. A null parse stays null and does not become an empty list.
     */
    fun toCategories(value: String?): ArrayList<Category>? = value?.let { categoriesAdapter.fromJson(it)?.let(::ArrayList) }

    fun appNavigationToString(navigation: List<AppNavigation>?): String? = navigation?.let { appNavigationAdapter.toJson(it) }

    fun toAppNavigation(value: String?): ArrayList<AppNavigation>? =
        value?.let { appNavigationAdapter.fromJson(it)?.let(::ArrayList) }

    fun topAppsToString(apps: List<AppResponse>?): String? = apps?.let { topAppsAdapter.toJson(it) }

    fun toTopApps(value: String?): ArrayList<AppResponse>? = value?.let { topAppsAdapter.fromJson(it)?.let(::ArrayList) }

    /**
     * Widget settings are stored with the adapter of their concrete kind; reading them back needs
     * the widget's type, so it is done where the type is known ([toSettings]).
     */
    fun settingsToString(settings: WidgetSettings?): String? =
        settings?.let { moshi.adapter<WidgetSettings>(it.javaClass).toJson(it) }

    /**
     * settingsToString writes with the runtime class of the value, so kind must be that same class
     * for the stored fields to be matched by name.
     */
    fun <T : WidgetSettings> toSettings(value: String?, kind: Class<T>): T? = value?.let { moshi.adapter(kind).fromJson(it) }

    /**
     * The companion holds the single Moshi and the string-list adapter, which serve both the
     * instance fields and the static functions that Java code calls.
     */
    companion object {
        /** Story blocks are chosen by their "type" (as the app's server Moshi reads them). */
        private val storyBlockFactory = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
            .of(com.quaranix.messenger.android.io.persistence.data.StoryContentBlockResponse::class.java, "type")
            .withSubtype(com.quaranix.messenger.android.io.persistence.data.ParagraphBlockResponse::class.java, "paragraph")
            .withSubtype(com.quaranix.messenger.android.io.persistence.data.HeadlineBlockResponse::class.java, "header")
            .withSubtype(com.quaranix.messenger.android.io.persistence.data.ImageBlockResponse::class.java, "image")
            .withSubtype(com.quaranix.messenger.android.io.persistence.data.LinkBlockResponse::class.java, "linkTool")
            .withSubtype(com.quaranix.messenger.android.io.persistence.data.ListBlockResponse::class.java, "list")

        /**
         * Moshi asks factories in the order they were added: the fallback factory first, then the
         * story-block factory, and KotlinJsonAdapterFactory only when neither gives an adapter. A
         * story block whose type label is none of the five subtypes goes to the fallback adapter
         * built from FallbackAdapterFactory with an UnknownStoryContentBlockResponse.
         */
        private val moshi: Moshi = Moshi.Builder()
            .add(com.quaranix.messenger.android.io.model.GeneratedAdapterFallbackFactory)
            .add(storyBlockFactory.withFallbackJsonAdapter(
                com.quaranix.messenger.android.io.adapter.FallbackAdapterFactory(
                    storyBlockFactory,
                    com.quaranix.messenger.android.io.persistence.data.UnknownStoryContentBlockResponse(""),
                )
            ))
            .addLast(KotlinJsonAdapterFactory()).build()

        /**
         * Adapter for List<String>, shared by the three static string-list functions below; a
         * stored value looks like ["a","b"].
         */
        private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

        /**
         * Builds List<T> from the element type. T is not checked against element, so callers must
         * pass the two in agreement.
         */
        private fun <T> listAdapter(element: Type): JsonAdapter<List<T>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, element))

        /**
         * Writes the ids as a JSON string array, so listOf("a", "b") becomes ["a","b"]; null stays
         * SQL NULL.
         */
        @JvmStatic
        fun adminIdsToString(ids: List<String>?): String? = ids?.let { stringListAdapter.toJson(it) }

        /**
         * Uses the same encoding as adminIdsToString.
         */
        @JvmStatic
        fun encodeList(values: List<String>?): String? = values?.let { stringListAdapter.toJson(it) }

        /**
         * Reads what adminIdsToString or encodeList wrote; an element that is not a string makes
         * the parse throw.
         */
        @JvmStatic
        fun toStringList(value: String?): List<String>? = value?.let { stringListAdapter.fromJson(it) }

        /**
         * valueOf needs the exact constant name, case included. A stored name that is not one of
         * MembershipStatus's constants throws IllegalArgumentException instead of giving null.
         */
        @JvmStatic
        fun toMembershipStatus(value: String?): MembershipStatus? = value?.let { MembershipStatus.valueOf(it) }

        /**
         * Follows the same rule as toMembershipStatus: an unknown name throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toCommunityLocalType(value: String?): CommunityLocalType? = value?.let { CommunityLocalType.valueOf(it) }

        /**
         * Follows the same rule as toMembershipStatus: an unknown name throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toUploadState(value: String?): UploadState? = value?.let { UploadState.valueOf(it) }
    }
}
