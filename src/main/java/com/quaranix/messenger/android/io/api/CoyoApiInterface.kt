package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.TrendingArticleResponse
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import com.quaranix.messenger.android.io.model.send.PostCommentRequest
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.model.receive.BookmarkResponse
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
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import app.chat.model.TimelineItem
import app.repository.FeaturedPost
import app.repository.TimelineItemRequest
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.quaranix.messenger.android.io.model.receive.HomepageResponse
import com.quaranix.messenger.android.io.model.receive.HeroTeasersResponse
import com.quaranix.messenger.android.io.model.receive.LaunchpadCategoryResponse
import com.quaranix.messenger.android.io.model.receive.LaunchpadLinksResponse
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.send.PollVotesSelectedAnswerRequest
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.SavedBookmarksResponse
import com.quaranix.messenger.android.io.model.receive.HRIntegrationStatusResponse
import com.quaranix.messenger.android.io.model.receive.TimeOffBalanceResponse
import com.quaranix.messenger.android.io.model.receive.TimeoffResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.send.ReportItemRequest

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
     * Sends a message to the channel: [body] `{clientMessageId, messageData: {message},
     * attachments: [{key, name, type}], replyToMessageId}` (key: an uploaded file's id). Answers
     * the message as the server stored it.
     */
    @POST("api/message-channels/{channelId}/messages")
    suspend fun sendMessage(
        @Path("channelId") channelId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<MessageResponse>

    /** Deletes the own message [messageId] of the channel (the server keeps it as deleted). */
    @DELETE("api/message-channels/{channelId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Path("channelId") channelId: String,
        @Path("messageId") messageId: String
    ): Response<Unit>

    /** The user [userId] leaves the channel. */
    @DELETE("api/message-channels/{channelId}/members/{userId}")
    suspend fun leaveChannel(
        @Path("channelId") channelId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    /** Archives (hides) the channel for the user. */
    @POST("api/message-channels/{channelId}/archive")
    suspend fun archiveChannel(@Path("channelId") channelId: String): Response<Unit>

    /** Mutes the channel's notifications for the user. */
    @POST("api/message-channels/{channelId}/mute")
    fun muteChannel(@Path("channelId") channelId: String): Single<Response<Unit>>

    /** Turns the channel's notifications on again for the user. */
    @DELETE("api/message-channels/{channelId}/mute")
    fun unmuteChannel(@Path("channelId") channelId: String): Single<Response<Unit>>

    /** Pins the channel at the top of the user's chat list. */
    @POST("api/message-channels/{channelId}/pin")
    suspend fun pinChannel(@Path("channelId") channelId: String): Response<Unit>

    /** Unpins the channel. */
    @DELETE("api/message-channels/{channelId}/pin")
    suspend fun unpinChannel(@Path("channelId") channelId: String): Response<Unit>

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
    /**
     * The tenant's content languages (GET `api/languages`): each with whether it is active and
     * whether it is the default.
     */
    @GET("api/languages")
    suspend fun getLanguages(): Response<List<LanguagesResponse>>

    /**
     * The server's file preview capabilities (GET `api/previews/capabilities`): for each mime type
     * it can preview, the preview formats it offers.
     */
    @GET("api/previews/capabilities")
    suspend fun getPreviewCapabilities(): Response<Map<String, List<String>>>

    /**
     * The comments on [targetIds] (items, or comments for their replies), oldest first, from
     * position [offset] on, at most [size] (GET `api/comments`).
     */
    /** Writes a comment (POST api/comments); answers it as the server stored it. */
    @POST("api/comments")
    suspend fun postComment(@Body request: PostCommentRequest): Response<CommentResponse>

    /** Deletes comment [commentId]. */
    @DELETE("api/comments/{commentId}")
    suspend fun deleteComment(@Path("commentId") commentId: String): Response<Unit>

    @GET("api/comments")
    suspend fun getComments(
        @Query("targetIds") targetIds: List<String>,
        @Query("offset") offset: Int,
        @Query("size") size: Int,
        @Query("_permissions") permissions: String = "*"
    ): Response<ContentResponse<CommentResponse>>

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
    /** One event by its id or slug, as the server holds it now. */
    @GET("api/events/{idOrSlug}")
    suspend fun getEvent(
        @Path("idOrSlug") idOrSlug: String,
        @Query("_permissions") permissions: String = "*"
    ): Response<EventResponse>

    /**
     * The user's answer to event [id]: [body] holds "status" (ATTENDING, MAYBE_ATTENDING or
     * NOT_ATTENDING); returns the event as it is then.
     */
    @PUT("api/events/{id}/participants/{userId}")
    suspend fun replyToEvent(
        @Path("id") id: String,
        @Path("userId") userId: String,
        @Body body: Map<String, String>
    ): Response<EventResponse>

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


    // --- channels, single ---

    /**
     * One message channel of the user as the server holds it now, with its members and last
     * message.
     */
    @GET("api/message-channels/{channelId}")
    fun getChannel(@Path("channelId") channelId: String): Single<ChannelResponse>

    /**
     * Creates a single or group channel of the members in [request]; the response carries the
     * created channel (or the existing single channel of the two users).
     */
    @POST("api/message-channels")
    fun createChannel(@Body request: CreateChannelRequest): Single<Response<ChannelResponse>>

    // --- global search, all types ---

    /**
     * One page of search hits for [term] over all types, or over the types that [filters] names
     * ("type=timeline_item"); a null [filters] or [aggregations] is left out of the URL.
     */
    @GET("api/search")
    suspend fun globalSearch(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("term") term: String,
        @Query("aggregations") aggregations: String?,
        @Query("filters") filters: String?,
        @Query("sort") sort: String
    ): Response<ContentResponse<Map<String, @JvmSuppressWildcards Any?>>>

    // --- communities (the server's workspaces) and page lists ---

    /**
     * One page of the communities the user can see, ordered by name; with [membershipStatus]
     * (repeated, e.g. "INVITED") only those where the user's membership is one of them.
     */
    @GET("api/workspaces")
    suspend fun getCommunities(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("membershipStatus") membershipStatus: List<String>?,
        @Query("_permissions") permissions: String = "*"
    ): Response<ContentResponse<CommunityItemResponse>>

    /**
     * One community by its id or slug, with the user's membership and permissions.
     */
    @GET("api/workspaces/{idOrSlug}")
    suspend fun getCommunity(
        @Path("idOrSlug") idOrSlug: String,
        @Query("_permissions") permissions: String = "*"
    ): Response<CommunityItemResponse>

    /**
     * Makes user [userId] a member of community [communityId]: joins an open community, accepts
     * an invitation, or files a membership request for a closed one. Returns the community with
     * the new membership.
     */
    @PUT("api/workspaces/{communityId}/members/{userId}")
    suspend fun joinCommunity(
        @Path("communityId") communityId: String,
        @Path("userId") userId: String
    ): Response<CommunityItemResponse>

    /**
     * Ends user [userId]'s membership of community [communityId], or withdraws the membership
     * request. Returns the community with the new membership.
     */
    @DELETE("api/workspaces/{communityId}/members/{userId}")
    suspend fun leaveCommunity(
        @Path("communityId") communityId: String,
        @Path("userId") userId: String
    ): Response<CommunityItemResponse>

    /**
     * One page of the pages the user can see, ordered by name; with [subscribed] true only the
     * pages the user follows.
     */
    @GET("api/pages")
    suspend fun getPages(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("subscribed") subscribed: Boolean?,
        @Query("_permissions") permissions: String = "*"
    ): Response<ContentResponse<PageItemResponse>>

    // --- timeline ---

    /**
     * One page of a timeline, newest first: the user's own feed ([type] "personal") or the
     * timeline of sender [senderId] ([type] "sender"); only items created before [before] (an
     * ISO 8601 time) when it is given.
     */
    @GET("api/timeline-items")
    suspend fun getTimelineItems(
        @Query("type") type: String,
        @Query("senderId") senderId: String?,
        @Query("before") before: String?,
        @Query("page") page: Int?,
        @Query("size") size: Int
    ): Response<List<TimelineItem>>

    /** The timeline item [itemId]. */
    @GET("api/timeline-items/{itemId}")
    suspend fun getTimelineItem(@Path("itemId") itemId: String): Response<TimelineItem>

    /** Posts a new timeline item; answers the item as stored. */
    @POST("api/timeline-items")
    suspend fun createTimelineItem(@Body request: TimelineItemRequest): Response<TimelineItem>

    /** Replaces the text of timeline item [itemId]; answers the item as stored. */
    @PUT("api/timeline-items/{itemId}")
    suspend fun updateTimelineItem(
        @Path("itemId") itemId: String,
        @Body request: TimelineItemRequest
    ): Response<TimelineItem>

    /** Deletes timeline item [itemId]. */
    @DELETE("api/timeline-items/{itemId}")
    suspend fun deleteTimelineItem(@Path("itemId") itemId: String): Response<Unit>

    /** Shares timeline item [itemId] to the timeline of [recipientId]; answers the new share item. */
    @POST("api/timeline-items/{itemId}/shares")
    suspend fun shareTimelineItem(
        @Path("itemId") itemId: String,
        @Query("recipientId") recipientId: String
    ): Response<TimelineItem>

    /**
     * The number of items of a timeline ([type] "personal" or "sender", with [senderId]) created
     * after [since] (an ISO 8601 time; all items when null).
     */
    @GET("api/timeline-items/new-count")
    suspend fun getNewTimelineItemCount(
        @Query("type") type: String,
        @Query("senderId") senderId: String?,
        @Query("since") since: String?
    ): Response<Int>

    /** Hides the relevant-share hint [shareId] for the user. */
    @DELETE("api/timeline-items/relevant-shares/{shareId}")
    suspend fun dismissRelevantShare(@Path("shareId") shareId: String): Response<Unit>

    // --- likes and reactions ---

    /**
     * Likes target [targetId] of [targetType] (a TargetTypeEnum value such as "timeline-item") as
     * sender [senderId]; answers the target's new like count.
     */
    @POST("api/{targetType}/{targetId}/likes/{senderId}")
    suspend fun likeTarget(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String
    ): Response<LikeCountResponse>

    /** Removes the like of sender [senderId] from target [targetId]; answers the new like count. */
    @DELETE("api/{targetType}/{targetId}/likes/{senderId}")
    suspend fun unlikeTarget(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String
    ): Response<LikeCountResponse>

    /**
     * The like counts of the targets [ids] of [targetType], seen by sender [senderId] (whether it
     * liked each and with which reaction), by target id.
     */
    @GET("api/{targetType}/likes")
    suspend fun getLikeCounts(
        @Path("targetType") targetType: String,
        @Query("ids") ids: List<String>,
        @Query("senderId") senderId: String
    ): Response<Map<String, LikeCountResponse>>

    /** The senders who like target [targetId] of [targetType]. */
    @GET("api/{targetType}/{targetId}/likes")
    suspend fun getLikes(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String
    ): Response<List<SenderItemResponse>>

    /**
     * Sets the reaction of sender [senderId] on target [targetId] to [reactionType], replacing
     * its earlier one; answers the target's new counts.
     */
    @POST("api/{targetType}/{targetId}/reactions/{senderId}")
    suspend fun addReaction(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String,
        @Query("reactionType") reactionType: String
    ): Response<LikeCountResponse>

    /** Removes the reaction of sender [senderId] from target [targetId]; answers the new counts. */
    @DELETE("api/{targetType}/{targetId}/reactions/{senderId}")
    suspend fun removeReaction(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String
    ): Response<LikeCountResponse>

    /** The reactions the tenant offers. */
    @GET("api/reactions")
    suspend fun getSocialReactions(): Response<List<SocialReaction>>

    // --- stories ---

    /** The stories featured for users in country [countryCode] (ISO 3166, upper case). */
    @GET("api/stories/featured")
    suspend fun getFeaturedPosts(@Query("country") countryCode: String): Response<List<FeaturedPost>>

    // --- home shell: homepages, widgets, hero teasers, launchpad, on-demand translations ---

    /**
     * The homepages (landing pages) the user may open, in display order.
     */
    @GET("api/landing-pages")
    suspend fun getHomepages(): Response<List<HomepageResponse>>

    /**
     * The widget layout of parent [parentId] of [parentType] (e.g. "landing-page" or
     * "blog-article"), as raw JSON: `{name, settings, widgets: {slot: [{id, key, slot, priority,
     * settings}]}}`. [revision] asks for a given revision of an article's layout.
     */
    @GET("api/widget-layouts/{parentType}/{parentId}")
    suspend fun getWidgetLayout(
        @Path("parentType") parentType: String,
        @Path("parentId") parentId: String,
        @Query("revision") revision: Int?
    ): Response<Map<String, Any?>>

    /**
     * The hero teasers of homepage [homepageId].
     */
    @GET("api/landing-pages/{homepageId}/hero-teasers")
    suspend fun getHeroTeasers(@Path("homepageId") homepageId: String): Response<HeroTeasersResponse>

    /**
     * Votes for one answer option of poll widget [widgetId].
     */
    @POST("api/widgets/{widgetId}/votes")
    suspend fun votePollOption(
        @Path("widgetId") widgetId: String,
        @Body body: PollVotesSelectedAnswerRequest
    ): Response<Unit>

    /**
     * Takes back the own vote for answer option [optionId] of poll widget [widgetId].
     */
    @DELETE("api/widgets/{widgetId}/votes/{optionId}")
    suspend fun deletePollVote(
        @Path("widgetId") widgetId: String,
        @Path("optionId") optionId: String
    ): Response<Unit>

    /**
     * The launchpad categories (id and name, links not included), in display order.
     */
    @GET("api/launchpad/categories")
    suspend fun getLaunchpadCategories(): Response<List<LaunchpadCategoryResponse>>

    /**
     * The links of launchpad category [categoryId].
     */
    @GET("api/launchpad/categories/{categoryId}/links")
    suspend fun getLaunchpadLinks(@Path("categoryId") categoryId: String): Response<LaunchpadLinksResponse>

    /**
     * Translates [body] `{text, language}` of item [targetId]; [key] names the translated field
     * (e.g. "message", "teaser-de", "html_content").
     */
    @POST("api/translations/{targetId}/{key}")
    suspend fun translateText(
        @Path("targetId") targetId: String,
        @Path("key") key: String,
        @Body body: Map<String, String>
    ): Response<TranslationResponse>

    /**
     * Asks the server to translate item [id] of type [model] (e.g. an article) into the languages
     * of [body] `{languages: [...], draft: Boolean}` (draft: the unpublished version). The answer
     * maps each language to the translated item's fields.
     */
    @POST("api/translations/{model}/{id}/languages")
    suspend fun requestTranslations(
        @Path("model") model: String,
        @Path("id") id: String,
        @Header("X-CSRF-TOKEN") csrfToken: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Map<String, @JvmSuppressWildcards Any?>>

    // --- time off (HR integration) ---

    /** Whether the tenant's HR integration is on for the signed-in user. */
    @GET("api/hr/integration-status")
    suspend fun getHrIntegrationStatus(): Response<HRIntegrationStatusResponse>

    /** The signed-in user's absences from the HR integration. */
    @GET("api/hr/time-offs")
    suspend fun getTimeOffs(): Response<TimeoffResponse>

    /** The signed-in user's leave balance from the HR integration. */
    @GET("api/hr/time-off-balance")
    suspend fun getTimeOffBalance(): Response<TimeOffBalanceResponse>

    // --- wiki, news, apps and documents ---

    /** One article of a wiki app. */
    @GET("api/senders/{senderId}/apps/{appId}/wiki/articles/{articleId}")
    suspend fun getWikiArticle(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Path("articleId") articleId: String,
        @Query("_permissions") permissions: String
    ): Response<WikiArticle>

    /**
     * The newest blog articles from the blog apps [request] selects (all apps the user can read
     * when its appIds are empty), at most request.count, newest first.
     */
    @POST("api/blog-articles/latest")
    suspend fun getLatestBlogArticles(@Body request: LatestBlogArticleListRequest): Response<List<TrendingArticleResponse>>

    /** The blog articles most read lately, at most [size], most read first. */
    @GET("api/blog-articles/trending")
    suspend fun getTrendingArticles(@Query("size") size: Int): Response<List<TrendingArticleResponse>>

    /** The apps of sender [senderId] (its feed's tabs), in the sender's order. */
    @GET("api/senders/{senderId}/apps")
    suspend fun getSenderApps(@Path("senderId") senderId: String): Response<List<AppResponse>>

    /** One app of a sender. */
    @GET("api/senders/{senderId}/apps/{appId}")
    suspend fun getApp(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String
    ): Response<AppResponse>

    /**
     * Saves a bookmark of the user for the target in [body] `{targetType, targetId}` (e.g.
     * "timeline-item"); answers the bookmark with its id.
     */
    @POST("api/bookmarks")
    suspend fun addBookmark(@Body body: Map<String, String>): Response<BookmarkResponse>

    /** Removes the user's bookmark [bookmarkId]. */
    @DELETE("api/bookmarks/{bookmarkId}")
    suspend fun deleteBookmark(@Path("bookmarkId") bookmarkId: String): Response<Unit>

    /** Changes the user's password (PUT api/users/{userId}/password); 400 when the old one is wrong. */
    @PUT("api/users/{userId}/password")
    suspend fun changePassword(
        @Path("userId") userId: String,
        @Body body: ChangePasswordRequest
    ): Response<Unit>

    /** One page of the signed-in user's saved bookmarks, newest first. */
    @GET("api/bookmarks")
    suspend fun getBookmarks(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<SavedBookmarksResponse>

    /** One page of the files and folders in folder [folderId] of sender [senderId], folders first. */
    @GET("api/senders/{senderId}/documents/{folderId}/files")
    suspend fun getFolderFiles(
        @Path("senderId") senderId: String,
        @Path("folderId") folderId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("_permissions") permissions: String = "*"
    ): Response<ContentResponse<FileDetailsResponse>>


    /** One page of the articles of blog app [appId] of sender [senderId], newest first. */
    @GET("api/senders/{senderId}/apps/{appId}/blog/articles")
    suspend fun getBlogArticles(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<BlogItemResponse>>

    /** One page of the signed-in user's personal news feed (articles of the blogs they follow), newest first. */
    @GET("api/blog/articles/personal")
    suspend fun getPersonalBlogArticles(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<BlogItemResponse>>

    /**
     * Reports an item (e.g. a user) with a reason to the moderators: POST api/reports with the
     * target, its type, the reason and whether the report is anonymous.
     */
    @POST("api/reports")
    suspend fun reportItem(@Body request: ReportItemRequest): Response<Unit>

    /** GET api/widgets/{widgetId}/votes/counts: the vote count of each answer option of poll widget [widgetId]. */
    @GET("api/widgets/{widgetId}/votes/counts")
    suspend fun getPollVoteCounts(
        @Path("widgetId") widgetId: String
    ): Response<List<com.quaranix.messenger.android.io.model.receive.PollVotesCountResponse>>

    /** GET api/widgets/{widgetId}/votes/selected: the signed-in user's own votes (vote id, option) on poll widget [widgetId]. */
    @GET("api/widgets/{widgetId}/votes/selected")
    suspend fun getPollSelectedAnswers(
        @Path("widgetId") widgetId: String
    ): Response<List<com.quaranix.messenger.android.io.model.receive.PollVotesSelectedAnswersResponse>>

    /** GET api/plugins/{pluginId}: installed plugin [pluginId] with its manifest (entry points, allowed origins). */
    @GET("api/plugins/{pluginId}")
    suspend fun getPlugin(
        @Path("pluginId") pluginId: String
    ): Response<com.quaranix.messenger.android.io.model.receive.PluginResponse>

    /**
     * POST api/plugins/{pluginId}/token: the token a plugin page gets when it starts in a plugin
     * widget, for the signed-in user and the entry point named in [body] ({"entryPointId": ...}).
     */
    @POST("api/plugins/{pluginId}/token")
    suspend fun initPlugin(
        @Path("pluginId") pluginId: String,
        @Body body: Map<String, String>
    ): Response<com.quaranix.messenger.android.io.model.receive.InitPluginResponse>

    /**
     * A short-lived token for the ZIP download of the user directory (partner tenants).
     * Server path: GET api/users/directory-token, answering {"token": ...}.
     */
    @GET("api/users/directory-token")
    suspend fun getDirectoryDownloadToken(): Response<Map<String, String>>

    /**
     * PUT api/message-channels/{channelId}/name: renames group chat [channelId] to [body]
     * ({"name": ...}); answers the chat as it now stands.
     */
    @PUT("api/message-channels/{channelId}/name")
    suspend fun renameChannel(
        @Path("channelId") channelId: String,
        @Body body: Map<String, String>
    ): Response<ChannelResponse>

    /**
     * POST api/message-channels/{channelId}/members: adds the users of [body] ({"userIds": [...]})
     * to group chat [channelId]; answers the chat with its members.
     */
    @POST("api/message-channels/{channelId}/members")
    suspend fun addChannelMembers(
        @Path("channelId") channelId: String,
        @Body body: @JvmSuppressWildcards Map<String, List<String>>
    ): Response<ChannelResponse>

    /**
     * POST api/timeline-items/{itemId}/shares?recipientId=&message=: shares timeline item [itemId]
     * to the timeline of [recipientId] (a user, page or community) with the sharer's [message];
     * answers the new share item.
     */
    @POST("api/timeline-items/{itemId}/shares")
    suspend fun shareTimelineItemWithMessage(
        @Path("itemId") itemId: String,
        @Query("recipientId") recipientId: String,
        @Query("message") message: String?
    ): Response<TimelineItem>

    /**
     * GET api/search with [aggregations] ("page-categories" or "workspace-categories"): the
     * categories of the hits of [filters] ("type=page" or "type=workspace") for [term], each with
     * its id, name and number of hits, under "aggregations" (a page of at most [size] hits beside).
     */
    @GET("api/search")
    suspend fun getSearchAggregations(
        @Query("term") term: String,
        @Query("aggregations") aggregations: String,
        @Query("filters") filters: String,
        @Query("size") size: Int
    ): Response<Map<String, @JvmSuppressWildcards Any?>>
}
