package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.analytics.AnalyticsTracker
import app.sync.orFalse
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.blog.ArticleDetailsController
import app.blog.NewsPlaceholder as ArticleDetailsHost
import app.blog.PodcastLabels
import app.blog.PodcastUiStateModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as ChannelSyncer
import app.chat.model.NewsEntity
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
import app.prefs.SharedPrefsStorage
import app.repository.AnalyticsEventRepository
import app.data.CommunityRepository
import app.data.JitTranslationRepository
import app.repository.LikeRepository
import resource.Resource
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.repository.WidgetRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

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

    private val debouncer = ChannelSyncer()

    var isLoading: Boolean? = false

    val loadedFlag = MutableLiveData<Boolean>().apply { value = false }

    var articleId: String? = null

    /**
     * Absent from the saved state, the flag defaults to false.
     */
    val loadPerApp = savedStateHandle.get<Boolean>("loadPerApp").orFalse()

    val currentTitle = MutableLiveData<String>().apply { value = "" }

    val articleState = MutableLiveData<Resource<NewsWithReactionState>>()

    val commentsState = MutableLiveData<Resource<List<ChatMessageWithReactionState>>>()

    val combinedState = MediatorLiveData<Resource<BlogArticleViewState>>()

    val likesState = MutableLiveData<Resource<List<ReactionStubEntity>>>()

    val translationResult = MutableLiveData(PodcastLabels("", "", ""))

    val translation: LiveData<PodcastLabels> = translationResult

    val articleTrigger = MutableLiveData<Resource<String>?>()

    /**
     * Duplicate trigger values are dropped before mapping, so an identical resource does not remap
     * the source.
     */
    val articleSource = articleTrigger.distinctUntilChanged().map { articleSourceHelper.mapArticleSource(it) }

    /**
     * Declared after articleSource but read only inside its lambda, which runs once the trigger
     * has observers, after construction.
     */
    val articleSourceHelper = ArticleDetailsController(this)

    val articleTitle = articleSource.map { articleSourceHelper.mapArticleTitle(it) }

    /**
     * switchMap drops the previous date source whenever the article source changes.
     */
    val articleDate = articleSource.distinctUntilChanged().switchMap { articleSourceHelper.mapArticleDate(it) }

    val articleBody = articleSource.distinctUntilChanged().map { articleSourceHelper.mapArticleBody(it) }

    val articleImage = articleSource.distinctUntilChanged().switchMap { articleSourceHelper.mapArticleImage(it) }

    val isReloading = MutableLiveData<Boolean>().apply { value = false }

    val showAuthor = sharedPrefsStorage.isPlayingPodcastAudio()

    val readerSettings = MutableLiveData<PodcastUiStateModel>().apply { value = PodcastUiStateModel(false, false) }

    val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)

    val sharedState = MutableLiveData<Resource<BlogArticleDetailsSharedDataModel>>()

    private val mediaState = MediatorLiveData<Resource<Any?>>()

    init {
        // Started at construction, so the reload loop runs for this view model's whole life until
        // onCleared cancels it.
        launchedJob = launch {
            reloadPeriodically(this@BlogArticleDetailsViewModel)
        }
    }


    fun submitComment(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        showAuthor: Boolean,
        commentsString: String?,
        item: NewsEntity,
    ) {
        launch {
        }
    }

    fun setReaderSettings(showAuthor: Boolean, showPictures: Boolean) {
        readerSettings.postValue(PodcastUiStateModel(showAuthor, showPictures))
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

        debouncer.clear()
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

        private suspend fun requestTranslation(vm: BlogArticleDetailsViewModel): Any? {
            // With no article data there is nothing to translate, so null is returned without a
            // request.
            if (vm.articleSource.value?.dataOrNull() == null) {
                return null
            }
            val item = vm.articleSource.value?.dataOrNull()
            return vm.appsRepository.translate(
                item?.id ?: "",
                item?.model ?: "",
                vm.sharedPrefsStorage.getCsrfToken(),
                item?.translations?.map { it.languageKey } ?: emptyList(),
                false,
            )
        }

    }
}
