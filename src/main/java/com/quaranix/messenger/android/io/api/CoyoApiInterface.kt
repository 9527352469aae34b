package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.EventResponse
import com.quaranix.messenger.android.io.model.receive.ExternalFileMetadataResponse
import com.quaranix.messenger.android.io.model.receive.FeaturesResponse
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SettingsResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionsResponse
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.messenger.android.io.model.receive.TemporaryUploadResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import com.quaranix.messenger.android.io.persistence.data.Subscription
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's server API for a signed-in user. Every path starts with `api/`; the host override
 * interceptor swaps that first segment for the session's context ("api" for token sessions, "web"
 * for web sessions) and the placeholder host for the tenant domain. Queries whose value is null
 * are left out of the URL.
 */
interface CoyoApiInterface {

    // --- channels and messages ---

    /**
     * One page of the user's message channels, ordered by [sort] (e.g. "updatedId,ASC"), limited to
     * channels whose updatedId lies after [since] and before [until] when these are given.
     */
    @GET("api/message-channels")
    suspend fun getChannels(
        @Query("page") page: Int?,
        @Query("size") size: Int = 100,
        @Query("sort") sort: String,
        @Query("includeUnread") includeUnread: Boolean,
        @Query("since") since: Long?,
        @Query("until") until: Long?
    ): Response<ContentResponse<ChannelResponse>>

    /**
     * One page of a channel's messages in [direction] order (e.g. "updatedId,ASC"), bounded by the
     * updatedIds [lowerBound] and [upperBound] when these are given.
     */
    @GET("api/message-channels/{channelId}/messages")
    suspend fun getMessages(
        @Path("channelId") channelId: String,
        @Query("cursor") cursor: String?,
        @Query("size") size: Int = 200,
        @Query("sort") direction: String,
        @Query("messageId") messageId: String?,
        @Query("upperBound") upperBound: Long?,
        @Query("lowerBound") lowerBound: Long?
    ): Response<ContentResponse<MessageResponse>>

    /**
     * Marks the channel read up to the message [lastReadId].
     */
    @POST("api/message-channels/{channelId}/read")
    fun markChannelRead(
        @Path("channelId") channelId: String,
        @Query("lastReadId") lastReadId: String?
    ): Single<Response<Unit>>

    /**
     * Whether the preview of a chat attachment is still being made.
     */
    @GET("api/message-channels/{channelId}/attachments/{fileServerId}/preview-status")
    fun getAttachmentPreviewStatus(
        @Path("channelId") channelId: String,
        @Path("fileServerId") fileServerId: String
    ): Single<Response<PreviewStatusResponse>>

    /**
     * Whether the preview of an image attached to a timeline item or comment is still being made.
     */
    @GET("api/attachments/{attachmentId}/files/{fileServerId}/preview-status")
    fun getImagesPreviewStatus(
        @Path("attachmentId") attachmentId: String,
        @Path("fileServerId") fileServerId: String
    ): Single<Response<PreviewStatusResponse>>

    // --- users ---

    /**
     * One page of the user directory, ordered by [sort], limited by updatedId like [getChannels].
     */
    @GET("api/users")
    suspend fun getContacts(
        @Query("page") page: Int?,
        @Query("size") size: Int = 100,
        @Query("sort") sort: String,
        @Query("includeInactive") includeInactive: Boolean,
        @Query("since") since: Long?,
        @Query("until") until: Long?
    ): Response<ContentResponse<ContactResponse>>

    /**
     * The signed-in user.
     */
    @GET("api/users/me")
    suspend fun me(): Response<ContactResponse>

    /**
     * One user; fails when the server sends no body.
     */
    @GET("api/users/{userId}")
    suspend fun fetchContact(@Path("userId") userId: String): ContactResponse?

    /**
     * Replaces one part of the user (e.g. [field] "name" with firstName and lastName).
     */
    @PUT("api/users/{userId}/{field}")
    fun updateUserByPut(
        @Path("userId") userId: String,
        @Path("field") field: String,
        @Body values: Map<String, @JvmSuppressWildcards Any?>
    ): Single<Response<ContactResponse>>

    /**
     * Changes one part of the user ([field] "email" or "profile/fields"; the slash is kept).
     */
    @POST("api/users/{userId}/{field}")
    fun updateUserByPost(
        @Path("userId") userId: String,
        @Path(value = "field", encoded = true) field: String,
        @Body values: Map<String, @JvmSuppressWildcards Any?>
    ): Single<Response<Void>>

    /**
     * Uploads a new avatar or cover ([type] "avatar" or "cover") as a multipart form.
     */
    @POST("api/users/{userId}/{type}")
    suspend fun uploadAvatarOrCover(
        @Path("userId") userId: String?,
        @Path("type") type: String,
        @Body body: MultipartBody
    ): Response<AvatarCoverUploadResponse>

    /**
     * Removes the avatar or cover ([type] "avatar" or "cover").
     */
    @DELETE("api/users/{userId}/{type}")
    fun deleteAvatarOrCover(
        @Path("userId") userId: String?,
        @Path("type") type: String
    ): Single<Response<Unit>>

    /**
     * The sections and fields of the user profile.
     */
    @GET("api/users/profile-fields")
    suspend fun userProfileFields(): Response<List<SectionResponse>>

    // --- devices and sessions ---

    @POST("api/users/{userId}/push-devices")
    fun registerDevice(
        @Path("userId") userId: String,
        @Body request: RegisterDeviceRequest
    ): Single<Response<Unit>>

    @POST("api/users/{userId}/push-devices")
    suspend fun registerDeviceAsync(
        @Path("userId") userId: String,
        @Body request: RegisterDeviceRequest
    ): Response<Unit>

    /**
     * Ends a web session (cookie and CSRF token).
     */
    @POST("api/logout")
    fun webLogout(): Single<Response<Unit>>

    /**
     * Ends a token session and forgets the device's push token when one is given.
     */
    @POST("api/logout/token")
    fun tokenLogout(@Query("pushToken") pushToken: String?): Single<Response<Unit>>

    // --- server configuration ---

    @GET("api/features")
    suspend fun getFeatures(): Response<FeaturesResponse>

    @GET("api/settings")
    suspend fun settings(): Response<SettingsResponse>

    /**
     * The tenant's own texts in [language], falling back to [fallbackLanguage].
     */
    @GET("api/translations/custom")
    suspend fun getCustomTranslations(
        @Query("language") language: String,
        @Query("fallbackLanguage") fallbackLanguage: String
    ): Response<Map<String, String>>

    // --- terms of use ---

    @GET("api/terms")
    fun terms(): Single<TermsResponse>

    @POST("api/users/{userId}/terms/accept")
    suspend fun acceptTermsOfUse(
        @Path("userId") userId: String,
        @Query("language") language: String
    ): Response<Unit>

    @POST("api/users/{userId}/terms/decline")
    suspend fun declineTermsOfUse(
        @Path("userId") userId: String,
        @Query("language") language: String
    ): Response<Unit>

    // --- subscriptions (following users and items) ---

    @POST("api/users/{userId}/subscriptions")
    suspend fun subscribeToTarget(
        @Path("userId") userId: String,
        @Body subscription: Subscription
    ): Response<Unit>

    @DELETE("api/users/{userId}/subscriptions/{targetId}")
    suspend fun unsubscribeFromTarget(
        @Path("userId") userId: String,
        @Path("targetId") targetId: String
    ): Response<Unit>

    @POST("api/users/{userId}/subscriptions")
    suspend fun addSubscription(
        @Path("userId") userId: String,
        @Body subscription: Subscription
    ): Response<Unit>

    @DELETE("api/users/{userId}/subscriptions/{targetId}")
    suspend fun deleteSubscription(
        @Path("userId") userId: String,
        @Path("targetId") targetId: String
    ): Response<Unit>

    /**
     * Which of [targetIds] the user is subscribed to.
     */
    @GET("api/users/{userId}/subscriptions")
    suspend fun getSubscriptions(
        @Path("userId") userId: String,
        @Query("targetIds") targetIds: List<String>
    ): Response<List<SubscriptionsResponse>>

    // --- senders, pages, files and articles ---

    /**
     * A sender (user, page, community, ...) with the [permissions] asked for, e.g.
     * "manage,createFile".
     */
    @GET("api/senders/{senderId}")
    suspend fun getSenderById(
        @Path("senderId") senderId: String,
        @Query("_permissions") permissions: String
    ): Response<SenderItemResponse>

    @GET("api/pages/{pageId}")
    suspend fun getPage(
        @Path("pageId") pageId: String,
        @Query("_permissions") permissions: String
    ): Response<PageItemResponse>

    /**
     * Succeeds when the user may open the item of [itemType] ("workspaces", "pages" or "events").
     */
    @GET("api/{itemType}/{itemId}/permissions")
    suspend fun getTimelineItemPermission(
        @Path("itemType") itemType: String,
        @Path("itemId") itemId: String
    ): Response<Unit>

    @GET("api/files/{fileId}")
    suspend fun getFileDetails(
        @Path("fileId") fileId: String,
        @Query("version") version: String?,
        @Query("_permissions") permissions: String
    ): Response<FileDetailsResponse>

    /**
     * Uploads a chat attachment as a multipart form (its file in the part "file"); the server
     * keeps it as a temporary file until a message refers to it by the returned uid.
     */
    @POST("api/uploads/temp")
    suspend fun uploadTemporaryFile(@Body body: MultipartBody): Response<TemporaryUploadResponse>

    /**
     * Metadata of a file kept in an external storage.
     */
    @GET("api/external-files/{fileId}")
    suspend fun getExternalFileMetadata(@Path("fileId") fileId: String): Response<ExternalFileMetadataResponse>

    /**
     * One article of an app ([appType] e.g. "blog").
     */
    @GET("api/senders/{senderId}/apps/{appId}/{appType}/articles/{articleId}")
    suspend fun getArticleDetails(
        @Path("appType") appType: String,
        @Path("appId") appId: String,
        @Path("articleId") articleId: String,
        @Path("senderId") senderId: String,
        @Query("_permissions") permissions: String
    ): Response<BlogItemDetailResponse>

    /**
     * All articles of a wiki below [parentId] (top level when null), unpaged.
     */
    @GET("api/senders/{senderId}/apps/{appId}/wiki/articles")
    fun getWikiArticles(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("parentId") parentId: String?,
        @Query("_permissions") permissions: String
    ): Call<List<WikiArticle>>

    /**
     * One page of the articles of a wiki below [parentId] (top level when null).
     */
    @GET("api/senders/{senderId}/apps/{appId}/wiki/articles/paged")
    fun getContent(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("parentId") parentId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int = 20,
        @Query("_permissions") permissions: String = "comment,like,delete"
    ): Call<ContentResponse<WikiArticle>>

    // --- events and search ---

    /**
     * One page of events starting at or after [fromDate], filtered by the user's participation
     * ([participationFilter], e.g. "ATTENDING"; all events when null).
     */
    @GET("api/events")
    suspend fun fetchEvents(
        @Query("page") page: Int,
        @Query("participationFilter") participationFilter: String?,
        @Query("size") pageSize: Int,
        @Query("from") fromDate: String
    ): Response<ContentResponse<EventResponse>>

    /**
     * One page of search hits of one type. [aggregations] and [filters] are passed on as the
     * caller wrote them ("type=blog_article", ...).
     */
    @GET("api/search")
    fun getSpecificGlobalSearchResult(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("term") searchTerm: String,
        @Query("aggregations") authorLabels: String,
        @Query("filters") type: String,
        @Query("sort") uiSort: String
    ): Single<Response<ContentResponse<Map<String, @JvmSuppressWildcards Any?>>>>

    // --- notifications ---

    /**
     * One page of the user's notifications, newest first.
     */
    @GET("api/notifications")
    suspend fun getNotifications(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<ContentResponse<NotificationResponse>>

    /**
     * One notification as the server holds it now.
     */
    @GET("api/notifications/{notificationId}")
    suspend fun getNotification(@Path("notificationId") notificationId: String): Response<NotificationResponse>

    /**
     * Marks every notification of the user as clicked.
     */
    @POST("api/notifications/clicked")
    suspend fun markAllNotificationsClicked(): Response<Unit>

    // --- usage tracking ---

    /**
     * Usage time of the app's sessions.
     */
    @POST("api/time-tracking")
    suspend fun sendTimeTracking(@Body requests: List<TimeTrackingRequest>): Response<Unit>

    /**
     * Analytics events recorded since the last send.
     */
    @POST("api/analytics/events")
    suspend fun sendAnalyticsEvents(@Body requests: List<AnalyticsSendRequest>): Response<Unit>
}
