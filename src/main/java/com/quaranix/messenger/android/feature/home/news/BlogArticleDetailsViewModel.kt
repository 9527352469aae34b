package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.analytics.AnalyticsTracker
import app.sync.orFalse
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.blog.ArticleDetailsController
import app.blog.NewsPlaceholder as ArticleDetailsHost
import app.blog.PodcastLabels
import app.blog.PodcastUiStateModel
import app.blog.startArticle
import app.blog.LoadArticleFlowLambda
import app.blog.ArticleAnalyticsContinuation
import app.blog.BlogArticleLoadContinuation
import app.blog.ArticleReactionSync
import app.blog.ArticleSenderCoroutine
import app.blog.ArticleListContinuation
import app.blog.BlogArticleCoroutine
import app.blog.contentCount
import lg.ResourceSuccess
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.chat.model.WidgetEntity
import app.data.ArticleResult
import app.data.ArticleSuccess
import app.repository.AppsRepository
import app.repository.CommentService
import app.repository.NewsRepository
import app.repository.PageRepository
import app.repository.SubscriptionRepository
import app.error.ErrorHandler
import app.logging.Logger
import app.di.MediaPlaybackServiceStarter
import app.persistence.dao.ContactDao2
import app.persistence.dao.NewsDao
import app.persistence.dao.getNewsById
import app.blog.translateArticleContinuation
import app.poll.widget.WidgetUiCallBack
import app.prefs.SharedPrefsStorage
import app.repository.AnalyticsEventRepository
import app.data.CommunityRepository
import app.data.JitTranslationRepository
import app.repository.LikeRepository
import app.views.bind.formatDate
import resource.Resource
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.repository.WidgetRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext

/**
 * The blog article screen: the article (loaded, stored and shown as it is stored), its widgets
 * (the rich-text ones make the article's body, the others its widget list), its likes and
 * subscription, and a check every minute whether it has to be loaded again.
 */
class BlogArticleDetailsViewModel(
    val newsRepository: NewsRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val pageRepository: PageRepository,
    val featureManager: FeatureFlags,
    val viewModelErrorHandler: ErrorHandler,
    contactDao: ContactDao2,
    val sharedPrefsStorage: SharedPrefsStorage,
    val coroutineCtx: CoroutineContext,
    val likesRepository: LikeRepository,
    val commentsInteractor: CommentService,
    val newsDao: NewsDao,
    val mixpanelManager: AnalyticsTracker,
    val commentableRepository: SubscriptionRepository,
    val appsRepository: AppsRepository,
    val communityRepository: CommunityRepository,
    translationsRepository: TranslationsRepository,
    val widgetRepository: WidgetRepository,
    val jitTranslationRepository: JitTranslationRepository,
    val socialReactionsRepository: SocialReactionsRepository,
    val mediaPlaybackServiceStarter: MediaPlaybackServiceStarter,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository), CoroutineScope, ArticleDetailsHost {
    /**
     * Combines the injected context with the current supervisor job; read on each access, so
     * launches after onCleared use the fresh job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob


    /**
     * A supervisor job keeps one failed child from cancelling the periodic reload or other
     * launches.
     */
    private var supervisorJob: CompletableJob = SupervisorJob()

    var launchedJob: Job? = null

    private var pendingJob: Job? = null

    private val disposables = CompositeDisposable()

    /** Held while the article loads or is translated: neither shows a copy that the other made stale. */
    private val articleLock = Mutex()

    /** Whether the article is being loaded. */
    val isLoading = MutableLiveData(false)

    val loadedFlag = MutableLiveData<Boolean>().apply { value = false }

    var articleId: String? = null

    /** Whether the screen was opened to show a comment's replies, and which comment. */
    var openSubComment: Boolean? = null
    var mainCommentId: String? = null

    /**
     * Absent from the saved state, the flag defaults to false.
     */
    val loadPerApp = savedStateHandle.get<Boolean>("loadPerApp").orFalse()

    val currentTitle = MutableLiveData<String>().apply { value = "" }

    val articleState = MutableLiveData<Resource<NewsWithReactionState>>()

    val commentsState = MutableLiveData<Resource<List<ChatMessageWithReactionState>>>()

    /** The article's author, once the article is known (ArticleDetailsController pairs it with the article). */
    val combinedState = MediatorLiveData<Sender>()

    /** The article's like count. */
    val likesState = MutableLiveData<Int>()

    val translationResult = MutableLiveData(PodcastLabels("", "", ""))

    val translation: LiveData<PodcastLabels> = translationResult

    /** The article as it loads: the stored copy first, then the loaded one (or an error). */
    val articleSource = MutableLiveData<ArticleResult>()

    /** The article as stored, once known. */
    val newsEntityState = MutableLiveData<NewsEntity?>()

    /**
     * Pairs the author and the article and gives the playback service the screen; built after the
     * sources it reads.
     */
    val articleSourceHelper = ArticleDetailsController(this)

    /** The article's title, or its translation while the translation is shown. */
    val articleTitle: LiveData<String> = newsEntityState.map { news ->
        if (news?.isTranslationDisplayed == true && !news.titleTranslation.isNullOrEmpty()) news.titleTranslation else news?.title.orEmpty()
    }

    /** Whether the article offers a translation, and whether it is shown now. */
    val translationState: LiveData<Pair<Boolean, Boolean>> = newsEntityState.map { news ->
        val translatable = news != null && featureManager.isTranslationEnabled() &&
            (news.isTitleTranslatable || news.isTeaserTranslatable || news.isContentTranslatable)
        translatable to (news?.isTranslationDisplayed == true)
    }

    /** Whether the stored article is the personal feed's copy: the copy that translations update. */
    val isPreview: Boolean
        get() = newsEntityState.value?.personalFeedItem ?: !loadPerApp

    val articleDate: LiveData<String> = newsEntityState.map { it?.publishDate?.formatDate().orEmpty() }

    /** Who published the article: its author, or its page or workspace when it is published as that. */
    val articleAuthor: LiveData<String> = newsEntityState.map { news ->
        news?.let { if (it.publishAsAuthor) it.author?.displayName ?: it.senderName else it.senderName ?: it.author?.displayName }.orEmpty()
    }

    /** Whether an author line is shown. */
    val showAuthor: LiveData<Boolean> = articleAuthor.map { it.isNotBlank() }

    /** The widgets as loaded and stored, or as read back after a translation step. */
    val loadedWidgets = MutableLiveData<List<WidgetEntity>>()

    /** The article's widgets in their order: as loaded and stored, or as read back after a translation. */
    val widgets: LiveData<List<WidgetEntity>> = loadedWidgets

    /** The article shown, as a load's result (read at once: it follows [newsEntityState]). */
    val article: LiveData<ResourceSuccess<NewsEntity>>
        get() = MutableLiveData(newsEntityState.value?.let { ResourceSuccess(it) })

    /** The article's text: its rich-text widgets' HTML, in their order. */
    val articleBody: LiveData<String> = widgets.map { list ->
        list.mapNotNull { (it.settings as? WidgetSettings.RTEWidgetSettings)?.let { rte -> if (rte.isTranslationDisplayed) rte.contentTranslation ?: rte.htmlContent else rte.htmlContent } }
            .joinToString("\n")
    }

    /** The article's other widgets, shown in the widget list below its text. */
    val listWidgets: LiveData<List<WidgetEntity>> = widgets.map { list -> list.filter { it.settings !is WidgetSettings.RTEWidgetSettings } }

    val isReloading = MutableLiveData<Boolean>().apply { value = false }

    val readerSettings = MutableLiveData<PodcastUiStateModel>().apply { value = PodcastUiStateModel(false, false) }

    val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)

    val sharedState = MutableLiveData<Resource<BlogArticleDetailsSharedDataModel>>()

    init {
        // Started at construction, so the reload loop runs for this view model's whole life until
        // onCleared cancels it.
        launchedJob = launch {
            reloadPeriodically(this@BlogArticleDetailsViewModel)
        }
    }

    /**
     * Shows article [news]: the stored copy at once, then the article as loaded from the server
     * (stored too), and its widgets. An article named by its id alone (a notification's) is the
     * stored one, which knows its app.
     */
    fun loadArticle(item: NewsEntity) {
        val news = if (item.appId != null) item else newsDao.getNewsById(item.id, !loadPerApp) ?: newsDao.getNewsById(item.id, loadPerApp) ?: item
        if (articleId == news.id && loadedFlag.value == true) return
        articleId = news.id
        // on the main thread (the fragment's): the flags and the article are set at once
        BlogArticleLoadContinuation(this, news, null).invoke(this, null)
        likesState.value = news.likeCountResponse?.count ?: 0
        news.author?.let { combinedState.value = it }
        pendingJob?.cancel()
        // the article's widget layout is loaded (BlogArticleCoroutine: app, sender and article, as the
        // wiki's FetchArticleCoroutine takes them), then its stored widgets followed
        pendingJob = launch {
            widgetRepository.loadWidgets(news.appId.orEmpty(), BlogArticleCoroutine(this@BlogArticleDetailsViewModel, news.appId.orEmpty(), news.senderId.orEmpty(), news.id)::run) { LoadArticleFlowLambda(this@BlogArticleDetailsViewModel, false)() }
        }
    }

    /**
     * Loads article [articleId] of app [appId] (the app's copy, or with [loadPerApp] false the
     * personal feed's) and shows it: the stored copy at once, then the one loaded and stored.
     */
    suspend fun syncArticle(articleId: String?, appId: String, loadPerApp: Boolean) {
        val news = newsEntityState.value ?: return
        // the comment count beside the load, outside its lock: it holds up neither the load nor a
        // translation waiting for it
        launch { contentCount(TargetTypeEnum.BLOG_ARTICLE, news.realTargetId, news.id) }
        articleLock.withLock {
            newsRepository.load(articleId ?: return, loadPerApp, news.senderId, appId).collect { result ->
                articleSource.postValue(result)
                (result.data as? NewsEntity)?.let { article ->
                    newsEntityState.postValue(article)
                    likesState.postValue(article.likeCountResponse?.count ?: 0)
                    article.author?.let { combinedState.postValue(it) }
                }
                if (result is ArticleSuccess) {
                    loadedFlag.postValue(true)
                    trackArticleAnalytics()
                    (result.data as? NewsEntity)?.takeIf { it.senderType == null }?.let { resolveSenderType(it) }
                }
            }
        }
        isReloading.postValue(false)
    }

    /**
     * The type of [article]'s sender (page, workspace, user), which no article answer names: its
     * links are built from it; null when the server can't tell.
     */
    suspend fun resolveSenderType(article: NewsEntity): String? {
        val senderId = article.senderId ?: return null
        try {
            val response = newsRepository.apiInterface.getSenderById(senderId, "")
            val type = if (response.isSuccessful) response.body()?.typeName else null
            if (type != null) newsEntityState.postValue(article.copy(senderType = type))
            return type
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModelErrorHandler.handleError(e)
            return null
        }
    }

    /** Likes the article, or takes the like back; the stored count follows the server's answer. */
    fun toggleLike() {
        val news = newsEntityState.value ?: return
        submitComment(TargetTypeEnum.BLOG_ARTICLE, news.id, sharedPrefsStorage.getUserId(), news.likeCountResponse?.likedBySender != true, null, news)
    }

    /**
     * Likes ([showAuthor]) target [targetId] of [targetType] as [senderId] with reaction
     * [commentsString] (a like when null), or takes it back (ArticleReactionSync); article [item]
     * shows the count stored from the server's answer.
     */
    fun submitComment(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        showAuthor: Boolean,
        commentsString: String?,
        item: NewsEntity,
    ) {
        launch {
            ArticleReactionSync(this@BlogArticleDetailsViewModel, item, commentsString ?: "LIKE", targetType, targetId, senderId, showAuthor)()
            newsDao.getLikeCountResponse(item.id)?.let { counts ->
                newsEntityState.postValue(item.copy(likeCountResponse = counts))
                likesState.postValue(counts.count)
            }
        }
    }

    /** Follows the article's notifications, or stops following them. */
    fun toggleSubscription() {
        val news = newsEntityState.value ?: return
        launch {
            ArticleSenderCoroutine(this@BlogArticleDetailsViewModel, news)
            newsEntityState.postValue(news.copy(subscribedForNotifications = !news.subscribedForNotifications))
        }
    }

    /** The language articles are translated into: the user's content language. */
    fun resolveContentLanguage(): String? = sharedPrefsStorage.getContentLanguage().takeIf { it.isNotBlank() }

    /** Shows [widgets], read back after one of them was translated or switched back (ArticleListContinuation). */
    fun onWidgetsLoaded(widgets: List<WidgetEntity>) {
        ArticleListContinuation(this, null).invoke(widgets, null)
    }

    /**
     * Translates the article (title, teaser, text) into the content language and shows the
     * translation, or, when it is shown, shows the original again; the stored article is read
     * back afterwards.
     */
    fun translateArticle() {
        val news = newsEntityState.value ?: return
        // called on the main thread: the translation reads the article from here at once
        if (articleSource.value?.data !is NewsEntity) articleSource.value = ArticleSuccess(news)
        launch {
            isReloading.postValue(true)
            try {
                articleLock.withLock {
                    translateArticleContinuation(this@BlogArticleDetailsViewModel)
                    val stored = newsDao.getNewsById(news.id, isPreview) ?: newsDao.getNewsById(news.id, !isPreview)
                    if (stored != null) {
                        articleSource.postValue(ArticleSuccess(stored))
                        newsEntityState.postValue(stored)
                    }
                }
            } catch (e: Exception) {
                viewModelErrorHandler.handleError(e)
            } finally {
                isReloading.postValue(false)
            }
        }
    }

    /** The comments below the article were opened. */
    fun onCommentsClicked(comments: CommentsFragment) {
        newsEntityState.value?.let { comments.commentable = it }
    }

    /** Votes for ([replace]: instead of the earlier vote) option [optionId] of poll widget [widgetId]. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun updateWidgetOption(widgetId: String, optionId: String, position: Int, replace: Boolean, uiCallBack: WidgetUiCallBack) {
        widgetRepository.setWidgetOption(widgetId, optionId, true)
        uiCallBack()
    }

    /** Takes the vote for option [optionId] of poll widget [widgetId] back. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun selectWidgetOption(position: Int, widgetId: String, optionId: String, value: String?, uiCallBack: WidgetUiCallBack) {
        widgetRepository.setWidgetOption(widgetId, optionId, false)
        uiCallBack()
    }

    /**
     * The article is shown (again), or loaded: with an analytics license, a view of it is recorded
     * (ArticleAnalyticsContinuation, on the main thread, where the article posted last is known).
     */
    fun trackArticleAnalytics() {
        if (featureManager.sharedPrefs.isAnalyticsLicenseAvailable()) {
            launch(Dispatchers.Main, block = ArticleAnalyticsContinuation(this, System.currentTimeMillis(), null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Plays the article's audio from [url]: starts the playback service, tells it this screen
     * (whose listen bar follows the player) and hands the player the article.
     */
    suspend fun loadAudio(url: String) {
        val service = mediaPlaybackServiceStarter.start()
        if (service == null) {
            setReaderSettings(false, false)
            return
        }
        service.mediaPlaybackServiceListener = this
        startArticle(url)
    }

    /** The listen bar's state: whether the article's audio plays, and whether it is loading. */
    fun setReaderSettings(isPlaying: Boolean, isLoading: Boolean) {
        readerSettings.postValue(PodcastUiStateModel(isPlaying, isLoading))
    }

    /**
     * Jobs are cancelled before the supervisor so their references are cleared; a new supervisor
     * replaces the cancelled one, since a cancelled job would cancel any later launch at once.
     */
    override fun onCleared() {
        pendingJob?.cancel()
        pendingJob = null
        launchedJob?.cancel()
        launchedJob = null

        supervisorJob.cancel()
        supervisorJob = SupervisorJob()

        disposables.clear()
    }

    companion object {

        // Every minute, asks for a reload while the article is not marked as loaded.
        private suspend fun reloadPeriodically(vm: BlogArticleDetailsViewModel) {

            // Never ends by itself; only cancellation of the job stops it, which delay picks up.
            while (true) {
                // 60000 ms is one minute between checks.
                delay(60000L)

                // A null flag does not trigger a reload; only an explicit false does.
                if (vm.loadedFlag.value == false) {
                    // postValue because this may run off the main thread.
                    vm.isReloading.postValue(true)
                    Logger.log("RELOADING...")
                }
            }
        }

        suspend fun requestTranslation(vm: BlogArticleDetailsViewModel): Any? {
            // With no article data there is nothing to translate, so null is returned without a
            // request.
            if (vm.articleSource.value?.data == null) {
                return null
            }
            val item = vm.articleSource.value?.data as? NewsEntity
            return vm.appsRepository.translate(
                item?.id ?: "",
                item?.model ?: "",
                vm.sharedPrefsStorage.getCsrfToken(),
                item?.translations?.map { it.languageKey } ?: emptyList(),
                false,
            )
        }

        /** The translation model of an article. */
        private val NewsEntity.model get() = TargetTypeEnum.BLOG_ARTICLE.value

        /** The language of one of an article's translations (keyed by language). */
        private val Map.Entry<String, Any>.languageKey get() = key
    }
}
