package app.repository

import androidx.lifecycle.MutableLiveData
import app.chat.model.NewsEntity
import app.data.ArticleError
import app.data.ArticleLoading
import app.data.ArticleResult
import app.data.ArticleSuccess
import app.error.ErrorHandler
import app.persistence.dao.NewsDao
import app.persistence.dao.countNews
import app.persistence.dao.deleteNews
import app.persistence.dao.execute
import app.persistence.dao.getNewsById
import app.persistence.dao.inTransaction
import app.persistence.dao.upsertAndReturn
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.TrendingArticleResponse
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The blog articles (news) of the user's personal feed and of single blog apps: pages loaded from
 * the server into the memory database's `news` table (one copy per feed, told apart by
 * `personalFeedItem`), single articles loaded with their details, and their notification
 * subscriptions.
 */
class NewsRepository internal constructor(
    val apiInterface: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val sharedPrefsStorage: SharedPrefsStorage,
    val newsDao: NewsDao,
    internal val subscriptionRepository: SubscriptionRepository,
) {
    /** The DAO of the subscribable articles; the same as [newsDao]. */
    val subscribableNewsDao: NewsDao
        get() = newsDao

    /**
     * Loads page [page] ([count] articles) of the personal feed, or with [loadPerApp] of blog app
     * [appId] of sender [sender], and stores it; page 0 replaces the feed's stored articles.
     * [senderName] and [senderAvatar] fill in an app's articles that name no sender of their own.
     * A failure (the server's refusal as an HttpException, or the failed call's exception) is
     * thrown to the caller, which shows it.
     */
    suspend fun refreshNews(
        loadPerApp: Boolean,
        sender: String,
        appId: String,
        senderName: String?,
        senderAvatar: String?,
        count: Int,
        page: Int,
    ) {
        val response = if (loadPerApp) {
            apiInterface.getBlogArticles(sender, appId, page, count, PERMISSIONS)
        } else {
            apiInterface.getPersonalBlogArticles(page, count, PERMISSIONS)
        }
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
        val articles = response.body()?.content.orEmpty().map {
            it.toNewsItem(personalFeedItem = !loadPerApp, senderName = senderName, senderAvatar = senderAvatar)
        }
        withContext(Dispatchers.IO) {
            newsDao.database.inTransaction {
                if (page == 0) newsDao.deleteNews(if (loadPerApp) appId else null)
                newsDao.upsertAll(articles)
            }
        }
        subscriptionRepository.syncSubscriptions(articles)
    }

    /**
     * The page to load after the articles stored for app [appId] (the personal feed when null or
     * empty), with [PAGE_SIZE] articles a page, a page partly stored being the last; marks
     * [isLoading] while that page is fetched.
     */
    suspend fun getCount(appId: String?, isLoading: MutableLiveData<Boolean>): Int {
        isLoading.postValue(true)
        return (withContext(Dispatchers.IO) { newsDao.countNews(appId?.ifEmpty { null }) } + PAGE_SIZE - 1) / PAGE_SIZE
    }

    /**
     * Article [articleId] of app [appId] of sender [senderId]: [ArticleLoading] with the stored
     * copy, then [ArticleSuccess] with the article as loaded and stored (the app's copy, or with
     * [loadPerApp] false the personal feed's), or [ArticleError] with the stored copy.
     */
    fun load(articleId: String, loadPerApp: Boolean, senderId: String?, appId: String?): Flow<ArticleResult> =
        loadArticle(articleId, articleId, appId, senderId, personalFeedItem = !loadPerApp, cachedOnly = false, withLoading = true)

    /**
     * Article [articleId] of app [appId] of sender [senderId], looked up locally as [targetId]:
     * with [cachedOnly] a stored copy is enough; otherwise it is loaded and stored as the copy of
     * the personal feed ([personalFeedItem]) or of the app. [withLoading] emits [ArticleLoading]
     * first.
     */
    fun getNews(
        targetId: String,
        cachedOnly: Boolean,
        articleId: String,
        appId: String?,
        senderId: String?,
        personalFeedItem: Boolean,
        withLoading: Boolean,
    ): Flow<ArticleResult> = loadArticle(targetId, articleId, appId, senderId, personalFeedItem, cachedOnly, withLoading)

    /**
     * The article of a deep link: article [id] (stored as [articleId]) of the blog app
     * [referenceName] (id or slug) of sender [networkId] (id or slug). Emits the stored copy
     * first when there is one; with [canGoBack] that copy is enough, otherwise the article is
     * loaded, stored and emitted (null when it can't be had).
     */
    fun loadNews(articleId: String, id: String, referenceName: String?, networkId: String?, canGoBack: Boolean): Flow<NewsEntity?> = flow {
        val stored = newsDao.getNewsById(articleId, false)
        if (stored != null) {
            emit(stored)
            if (canGoBack) return@flow
        }
        val appId = referenceName ?: stored?.appId
        val senderId = networkId ?: stored?.senderId
        if (appId == null || senderId == null) {
            if (stored == null) emit(null)
            return@flow
        }
        val loaded = fetchAndStore(id, appId, senderId, personalFeedItem = false)
        if (loaded != null || stored == null) emit(loaded)
    }.flowOn(Dispatchers.IO)

    /**
     * Stores [article] as its blog app's copy, keeping what the stored copy knows that the details
     * don't (sender name and avatar, teaser image urls, translations).
     */
    suspend fun saveArticle(article: BlogItemDetailResponse) {
        withContext(Dispatchers.IO) {
            newsDao.upsertAndReturn(mergeStored(article.toNewsItem(false)))
        }
    }

    /**
     * Asks the server which of article [id] and its app [appId] the user follows, and marks the
     * stored copy (the personal feed's with [personalFeedItem]) subscribed when either is.
     */
    suspend fun refreshSubscriptions(id: String, appId: String, personalFeedItem: Boolean) {
        try {
            val response = apiInterface.getSubscriptions(sharedPrefsStorage.getUserId(), listOf(id, appId))
            if (!response.isSuccessful) return
            val subscribed = response.body().orEmpty().any { it.targetId == id || it.targetId == appId }
            withContext(Dispatchers.IO) {
                newsDao.database.execute(
                    "UPDATE news SET subscribedForNotifications = ? WHERE id = ? AND personalFeedItem = ?", subscribed, id, personalFeedItem,
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }

    /**
     * Runs [block]; when it fails, hands the failure to [fallback] instead of the caller (a
     * failing fallback goes to the error handler).
     */
    suspend fun runWithFallback(block: suspend () -> Unit, fallback: suspend (Throwable) -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            try {
                fallback(e)
            } catch (inner: CancellationException) {
                throw inner
            } catch (inner: Exception) {
                errorHandler.handleError(inner)
            }
        }
    }

    private fun loadArticle(
        targetId: String,
        articleId: String,
        appId: String?,
        senderId: String?,
        personalFeedItem: Boolean,
        cachedOnly: Boolean,
        withLoading: Boolean,
    ): Flow<ArticleResult> = flow {
        val stored = newsDao.getNewsById(targetId, personalFeedItem) ?: newsDao.getNewsById(targetId, !personalFeedItem)
        if (withLoading) emit(ArticleLoading(stored))
        if (cachedOnly && stored != null) {
            emit(ArticleSuccess(stored))
            return@flow
        }
        val app = appId ?: stored?.appId
        val sender = senderId ?: stored?.senderId
        if (app == null || sender == null) {
            emit(ArticleError("unknown app or sender", null, stored))
            return@flow
        }
        val result = try {
            val response = apiInterface.getArticleDetails("blog", app, articleId, sender, "*")
            val body = response.body()
            if (response.isSuccessful && body != null) {
                saveArticle(body)
                ArticleSuccess(newsDao.upsertAndReturn(mergeStored(body.toNewsItem(personalFeedItem))))
            } else {
                ArticleError(response.message(), null, stored)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            ArticleError(e.message, e, stored)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /** Loads article [articleId] and stores it; null when the server refuses or can't be reached. */
    private suspend fun fetchAndStore(articleId: String, appId: String, senderId: String, personalFeedItem: Boolean): NewsEntity? =
        try {
            val response = apiInterface.getArticleDetails("blog", appId, articleId, senderId, "*")
            val body = response.body()
            if (response.isSuccessful && body != null) {
                saveArticle(body)
                newsDao.upsertAndReturn(mergeStored(body.toNewsItem(personalFeedItem)))
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            null
        }

    /** [fresh] with what only the stored copy of the same feed knows filled in. */
    private fun mergeStored(fresh: NewsEntity): NewsEntity {
        val stored = newsDao.getNewsById(fresh.id, fresh.personalFeedItem) ?: return fresh
        return fresh.copy(
            senderName = fresh.senderName ?: stored.senderName,
            senderType = fresh.senderType ?: stored.senderType,
            senderAvatarImageUrl = fresh.senderAvatarImageUrl ?: stored.senderAvatarImageUrl,
            teaserImageUrl = fresh.teaserImageUrl ?: stored.teaserImageUrl,
            teaserImageWideUrl = fresh.teaserImageWideUrl ?: stored.teaserImageWideUrl,
            subscribedForNotifications = stored.subscribedForNotifications,
            isTranslationDisplayed = stored.isTranslationDisplayed,
            titleTranslation = stored.titleTranslation,
            teaserTranslation = stored.teaserTranslation,
        )
    }

    /**
     * The newest blog articles of every blog app the user can read (the dashboard's recent
     * content), at most [count]; null when the server refuses or can't be reached (recorded).
     */
    suspend fun latestBlogArticles(count: Int = DASHBOARD_ARTICLES): List<TrendingArticleResponse>? =
        dashboardArticles {
            apiInterface.getLatestBlogArticles(LatestBlogArticleListRequest(emptyList(), count, "ALL", null, null, null))
        }

    /**
     * The blog articles most read lately (the dashboard's trending section), at most [count];
     * null when the server refuses or can't be reached (recorded).
     */
    suspend fun fetchTrendingArticles(count: Int = DASHBOARD_ARTICLES): List<TrendingArticleResponse>? =
        dashboardArticles { apiInterface.getTrendingArticles(count) }

    private suspend fun dashboardArticles(
        call: suspend () -> retrofit2.Response<List<TrendingArticleResponse>>,
    ): List<TrendingArticleResponse>? = try {
        val response = call()
        if (response.isSuccessful) {
            response.body()
        } else {
            errorHandler.record(retrofit2.HttpException(response))
            null
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.record(e)
        null
    }

    companion object {
        /** Articles a dashboard section shows. */
        const val DASHBOARD_ARTICLES = 10

        /** Articles a page of a news list. */
        const val PAGE_SIZE = 12

        private const val PERMISSIONS = "comment,like,delete,edit"
    }
}

/** This list item as a stored article of the personal feed ([personalFeedItem]) or of its app. */
internal fun BlogItemResponse.toNewsItem(personalFeedItem: Boolean, senderName: String?, senderAvatar: String?) = NewsEntity(
    id = id,
    senderId = senderId,
    appId = appId,
    title = title,
    teaserText = teaserText,
    teaserImageUrl = teaserImageUrl,
    teaserImageWideUrl = teaserImageWideUrl,
    showTeaserWithText = showTeaserWithText,
    senderName = this.senderName ?: senderName,
    typeName = typeName,
    created = created,
    updated = modified,
    publishDate = publishDate,
    author = author?.toSender(),
    originalAuthor = originalAuthor,
    senderAvatarImageUrl = senderAvatarImageUrl ?: senderAvatar,
    publishAsAuthor = publishAsAuthor,
    defaultLanguage = defaultLanguage,
    published = published,
    commentsEnabled = commentsEnabled,
    commentsFrozen = commentsFrozen,
    permissions = permissions,
    likeCountResponse = likeCountResponse,
    commentCount = commentCount,
    personalFeedItem = personalFeedItem,
    usedLanguage = usedLanguage,
    teaserImageWideFileId = teaserImageWide?.fileId,
    teaserImageWideSenderId = teaserImageWide?.senderId,
)

/** These details as a stored article of the personal feed ([personalFeedItem]) or of its app. */
internal fun BlogItemDetailResponse.toNewsItem(personalFeedItem: Boolean) = NewsEntity(
    id = id,
    senderId = senderId,
    appId = appId,
    title = title,
    teaserText = teaserText,
    showTeaserWithText = showTeaserWithText,
    typeName = typeName,
    created = created,
    updated = modified,
    publishDate = publishDate,
    author = author?.toSender(),
    originalAuthor = originalAuthor,
    publishAsAuthor = publishAsAuthor ?: false,
    translations = translations,
    defaultLanguage = defaultLanguage,
    published = isPublished ?: true,
    commentsEnabled = commentsEnabled,
    commentsFrozen = commentsFrozen,
    permissions = permissionsResponse,
    likeCountResponse = likeCountResponse,
    commentCount = commentCount,
    subscriptionToken = subscriptionInfo?.token,
    personalFeedItem = personalFeedItem,
    usedLanguage = usedLanguage,
    isContentTranslatable = isContentTranslatable,
    isTitleTranslatable = isTitleTranslatable,
    isTeaserTranslatable = isTeaserTranslatable,
    teaserImageWideFileId = teaserImageWide?.fileId,
    teaserImageWideSenderId = teaserImageWide?.senderId,
    podcastLanguages = podcastLanguages,
)
