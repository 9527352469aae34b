/*
 * Backs a wiki article screen. It reads the article id, wiki app id and sender id from the saved
 * state and turns repository flows into LiveData for the article, its app, and the sender's page
 * or community. The app and article results are combined, so the title, subtitle and like count
 * follow the latest pair. Later writes to the sender or wiki app id state rebuild these sources
 * through reloadData. Background work runs in the view model's own scope, built from the injected
 * context plus a supervisor job that onCleared cancels and replaces.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import app.repository.AppsRepository
import app.repository.PageRepository
import app.repository.SubscriptionRepository
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.data.CommunityRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.repository.WidgetRepository
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.error.ErrorHandler
import app.logging.Logger
import app.ui.actions.WikiAppRepository
import app.ui.actions.WikiArticleActions
import androidx.lifecycle.LiveData
import app.analytics.combineLatest
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class WikiArticleViewModel(
    val sharedPrefsStorage: SharedPrefsStorage,
    val wikiAppRepository: WikiAppRepository,
    val commentableRepository: SubscriptionRepository,
    val appsRepository: AppsRepository,
    val likesRepository: LikeRepository,
    val pageRepository: PageRepository,
    val communityRepository: CommunityRepository,
    val analyticsEventRepository: AnalyticsTracker,
    val coroutineCtx: CoroutineContext,
    val featureManager: FeatureFlags,
    val errorHandler: ErrorHandler,
    val mixpanelManager: app.analytics.AnalyticsTracker,
    translationsRepository: TranslationsRepository,
    val widgetRepository: WidgetRepository,
    val socialReactionsRepository: SocialReactionsRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository), CoroutineScope {

    var refreshJob: Job? = null
    var reloadJob: Job? = null
    var supervisorJob: CompletableJob = SupervisorJob()
    /**
     * Work launched here runs on coroutineCtx under supervisorJob, so one failing child does not
     * cancel its siblings, and cancelling supervisorJob stops all of them at once.
     */
    override val coroutineContext: CoroutineContext get() = coroutineCtx + supervisorJob

    val creationTimeMillis = System.currentTimeMillis()

    /**
     * A missing key falls back to an empty string, which is still passed on to the repositories as
     * an id.
     */
    val wikiArticleId: String = savedStateHandle.get<String>("wikiAppClickedWikiId") ?: ""
    /**
     * The ids are kept as StateFlows so later writes can be collected; their values at
     * construction are what the initial loads below use.
     */
    val wikiAppIdState = MutableStateFlow(savedStateHandle.get<String>("wikiAppId") ?: "")

    val senderIdState = MutableStateFlow(savedStateHandle.get<String>("senderId") ?: "")
    /**
     * distinctUntilChanged drops repeated equal articles, and the map passes each article through
     * unchanged.
     */
    val articleLiveData = wikiAppRepository.observeWikiArticle(wikiArticleId)
        .distinctUntilChanged()
        .map { article -> article }

    val notRefreshingFlag = MutableLiveData(false)
    var articleResultLiveData = wikiAppRepository
        .loadWikiArticle(wikiArticleId, senderIdState.value, wikiAppIdState.value)
        .asLiveData()
    var appResultLiveData = appsRepository.getApp(wikiAppIdState.value, senderIdState.value).asLiveData()
    /**
     * Pairs the app result with the article result, and title, subtitle and like count are derived
     * from that pair.
     */
    var mergedLiveData = combineLatest(appResultLiveData, articleResultLiveData) { app, article -> app to article }
    var detailsLiveData: MediatorLiveData<Any?>

    init {
        val mediator = MediatorLiveData<Any?>()
        // Page and community both write into one mediator, so detailsLiveData holds whichever of
        // the two emitted last.
        mediator.addSource(pageRepository.getPage(senderIdState.value).asLiveData()) { mediator.value = it }
        mediator.addSource(communityRepository.observeCommunity(senderIdState.value).asLiveData()) { mediator.value = it }
        detailsLiveData = mediator
    }

    val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        reloadJob = launch { reloadPeriodically() }
        // The poll is launched in this view model's own scope, so onCleared stops it through
        // refreshJob and the supervisor job.
        refreshJob = launch(block = app.ui.actions.ArticlePollCoroutine(this, TargetTypeEnum.WIKI_ARTICLE, wikiArticleId, wikiArticleId) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch {
            // drop(1) skips the StateFlow's current value, which the field initializers already
            // loaded, so only later changes call reloadData.
            senderIdState.drop(1).collect { senderId -> reloadData(senderId, wikiAppIdState.value) }
        }
        viewModelScope.launch {
            wikiAppIdState.drop(1).collect { wikiAppId -> reloadData(senderIdState.value, wikiAppId) }
        }
    }

    /**
     * Each distinct app and article pair switches the title to the public label LiveData; the
     * pair's contents are not read.
     */
    val titleLiveData = mergedLiveData.distinctUntilChanged().switchMap { publicLabel }
    val subtitleLiveData = mergedLiveData.distinctUntilChanged().map { (app, _) -> app }
    val statusLiveData = articleResultLiveData.distinctUntilChanged().map { result -> result }
    val reloadEvent = MutableLiveData<Unit>()

    init {
        MediatorLiveData<Any?>()
    }

    val messageEvent = MediatorLiveData<Any?>()

    val publicLabel = liveText(R.string.page_public)
    val sharedAuthorLabel = liveText(R.string.shared_author)

    init {
        liveText(R.string.shared_missing_data_or_access_message)
    }

    /**
     * Rebuilds the article, app, merged and details sources from the new ids, in the same order
     * the initializers use.
     */
    private fun reloadData(senderId: String, wikiAppId: String) {
        articleResultLiveData = wikiAppRepository.loadWikiArticle(wikiArticleId, senderId, wikiAppId).asLiveData()
        appResultLiveData = appsRepository.getApp(wikiAppId, senderId).asLiveData()
        mergedLiveData = combineLatest(appResultLiveData, articleResultLiveData) { app, article -> app to article }
        val mediator = MediatorLiveData<Any?>()
        mediator.addSource(pageRepository.getPage(senderId).asLiveData()) { mediator.value = it }
        mediator.addSource(communityRepository.observeCommunity(senderId).asLiveData()) { mediator.value = it }
        detailsLiveData = mediator
    }

    // Every minute, requests a reload unless the flag is set.
    suspend fun reloadPeriodically() {
        // The first pass waits a full minute, so requests fire 60 s after launch, then at 120 s,
        // and so on, until the job is cancelled.
        delay(60000L)
        while (true) {
            // A null flag is not equal to false, so it suppresses the request just as true does.
            if (notRefreshingFlag.value == false) {
                // postValue is used because this loop runs on coroutineCtx, which may not be the
                // main thread.
                refreshingLiveData.postValue(true)
                Logger.log("RELOADING...")
            }
            delay(60000L)
        }
    }

    public override fun onCleared() {
        refreshJob?.cancel()
        refreshJob = null
        reloadJob?.cancel()
        reloadJob = null
        // A fresh job replaces the cancelled one, because launching under a cancelled job would
        // end each new coroutine at once.
        supervisorJob.cancel()
        supervisorJob = SupervisorJob()
    }

    /** The memory database, where the article and its like count are stored. */
    val database get() = likesRepository.database

    /** The states [WikiArticleActions] emits. */
    val stateEvents = MutableLiveData<String>()

    /** The loaded article's likes as stored (each like sent stores the server's new count). */
    @Suppress("UNCHECKED_CAST")
    val likeCount = mergedLiveData.switchMap { WikiArticleActions(this, 0)(it) as LiveData<LikeCountResponse?>? }

    /** Subscribes to [article]'s notifications, or ends the subscription. */
    suspend fun subscribe(article: WikiArticle) = commentableRepository.toggleSubscription(article)

    fun updateReaction(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        isSelected: Boolean,
        reactionName: String?,
        previousReactionName: String?
    ) {
        // With isSelected, the new reaction is reactionName, falling back to previousReactionName;
        // otherwise the previous name, or an empty string, is sent. Example: selected,
        // reactionName null, previous "like" sends "like" as both old and new.
        launch {
            socialReactionsRepository.updateReaction(
                previousReactionName,
                if (isSelected) reactionName ?: previousReactionName.orEmpty() else previousReactionName.orEmpty(),
                targetType,
                targetId
            )
        }
    }
}
