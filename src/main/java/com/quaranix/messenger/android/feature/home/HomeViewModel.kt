/*
 * Holds the home screen's state: the current tab, the loading, offline and updating flags, error
 * messages and translated accessibility labels. On creation it subscribes to the stored
 * "system_wide_terms_required" setting through RxJava. Each value goes through HomeAction(this, 4)
 * and each result to HomeAction(this, 0). It also forwards the error handler's errors into
 * errorMessage and merges the offline flag and the initial tab's loading LiveData into
 * loadingState. doRefresh and cancelUpdate share refreshJob, and onCleared undoes the subscription
 * and the forever observer made in init.
 */
package com.quaranix.messenger.android.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.prefs.toV3
import app.data.NotificationRepository
import app.data.TranslationsRepository
import android.content.res.Resources
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.core.Observable
import app.error.ErrorHandler
import app.globalsearch.LiveDataObserver
import app.home.HomeAction
import app.home.HomeTab
import app.home.TabLazyInitializer
import app.persistence.dao.UnreadMessageCountDao
import app.persistence.dao.ContactDao2
import app.persistence.dao.NewColleaguesDao
import app.prefs.SharedPrefsStorage
import app.repository.TimeoffRepository
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import app.session.SubscriptionCallback
import com.quaranix.beats.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class HomeViewModel(
    private val mainScheduler: Scheduler,
    private val coroutineCtx: CoroutineContext,
    val viewModelErrorHandler: ErrorHandler,
    val sharedPrefsStorage: SharedPrefsStorage,
    val featureManager: FeatureFlags,
    val unreadMessageCountDao: UnreadMessageCountDao,
    private val contactDao: ContactDao2,
    private val maintenanceInteractor: TimeoffRepository,
    val notificationRepository: NotificationRepository,
    val newColleagueDao: NewColleaguesDao,
    val mixpanelManager: AnalyticsTracker,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {
    private val disposables = CompositeDisposable()

    val pendingNavigation: MutableLiveData<String> = MutableLiveData()

    private val job: CompletableJob = Job()

    /**
     * A new context is built on each read. Because job is added last, it replaces any Job in
     * coroutineCtx, so every launch from this scope, such as doRefresh, becomes a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val loadingState = MediatorLiveData<Boolean>().apply { value = false }
    val offlineState = MutableLiveData<Boolean>().apply { value = false }
    val updatingState = MutableLiveData<Boolean>().apply { value = false }

    val errorMessage = MutableLiveData<Any?>()
    private var errorObserver: LiveDataObserver? = null
    val currentTab = MutableLiveData<HomeTab>().apply { value = HomeTab.HOME }

    val profileTabLazy: Lazy<Boolean> = lazy(TabLazyInitializer(this, 1))
    val channelsTabLazy: Lazy<Boolean> = lazy(TabLazyInitializer(this, 2))
    val contactsTabLazy: Lazy<Boolean> = lazy(TabLazyInitializer(this, 3))
    val searchTabLazy: Lazy<Boolean> = lazy(TabLazyInitializer(this, 4))
    val notificationsTabLazy: Lazy<Boolean> = lazy(TabLazyInitializer(this, 5))
    val appMenuTabLazy: Lazy<LiveData<Boolean>> = lazy(TabLazyInitializer(this, 6))
    val unreadBadgeLazy: Lazy<LiveData<Int>> = lazy(TabLazyInitializer(this, 7))
    val colleagueBadgeLazy: Lazy<LiveData<Int>> = lazy(TabLazyInitializer(this, 8))

    val maintenanceModeMessage = liveText(R.string.maintenance_mode_message)

    val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)

    val notificationsLabel = liveText(R.string.a11y_notifications)

    val newNotificationsLabel = liveText(R.string.a11y_new_notifications_available)

    val profileLabel = liveText(R.string.a11y_profile)

    val homeTabLabel = liveText(R.string.a11y_tab_home)

    val channelsTabLabel = liveText(R.string.a11y_tab_channels)

    val searchTabLabel = liveText(R.string.a11y_tab_search)

    val contactsTabLabel = liveText(R.string.a11y_tab_contacts)

    val appMenuTabLabel = liveText(R.string.a11y_tab_app_menu)

    init {
        // Its value is first read where initialLoadingState is set, and that read runs the
        // initializer and casts the result to LiveData<Boolean>.
        val initialLazy: Lazy<Any> = lazy(TabLazyInitializer(this, 0))

        val termsRequired = sharedPrefsStorage.settings
            .getBoolean("system_wide_terms_required", false)
            .asObservable().toV3()
        // startWithItem(false) makes false the first value, ahead of any from the setting. flatMap
        // with Int.MAX_VALUE keeps every inner Observable subscribed at once, so a later value
        // neither waits for nor cancels an earlier one's work.
        val termsUpdates = termsRequired
            .startWithItem(false)
            .flatMap({ HomeAction(this, 4).invoke(it) as Observable<Any> }, Int.MAX_VALUE)
        // onNext goes to HomeAction(this, 0) and onError to the error handler, while completion
        // and subscription do nothing. The observer is itself the Disposable added to disposables
        // below.
        val subscriber = LambdaObserver<Any>(
            SubscriptionCallback(16, HomeAction(this, 0)),
            SubscriptionCallback(17) {
                viewModelErrorHandler.handle(it as Throwable)
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        termsUpdates.subscribe(subscriber)
        disposables += subscriber

        // observeForever has no lifecycle owner, so onCleared removes this observer.
        // The handler keeps its last error: one from before this home (another screen's) is not shown.
        var earlier = viewModelErrorHandler.errors.value != null
        // If the handler already held an error, observeForever hands it over at once and this
        // skips that one call. For example, with an old error present, the first callback is
        // dropped and only later errors reach errorMessage.
        errorObserver = LiveDataObserver(3) { if (earlier) earlier = false else errorMessage.value = it }
        viewModelErrorHandler.errors.observeForever(errorObserver!!)

        // A null offline value leaves loadingState as it was, and true or false overwrites it.
        // Whichever source changed last wins: offline true followed by an initial false leaves
        // loadingState false.
        loadingState.addSource(offlineState, LiveDataObserver(3) {
            loadingState.value = offlineState.value ?: loadingState.value
        })

        val initialLoadingState = initialLazy.value as LiveData<Boolean>
        loadingState.addSource(initialLoadingState, LiveDataObserver(3) {
            loadingState.value = initialLoadingState.value ?: loadingState.value
        })
    }

    /** Whether the home (dashboard) tab is shown in the bottom bar. */
    val homeTabVisible = MutableLiveData<Boolean>().apply { value = true }

    /** Whether the bottom navigation should be slid in (true) or out (false) while a list scrolls. */
    val bottomNavSlideUp = MutableLiveData<Boolean>()

    /** A tab's list scrolled: [up] slides the bottom navigation in, otherwise out. */
    fun slideUpBottomNav(up: Boolean) {
        // Writes only on change, so scrolling in one direction does not notify observers again and
        // again.
        if (bottomNavSlideUp.value != up) bottomNavSlideUp.value = up
    }

    /** The running refresh, which [cancelUpdate] stops. */
    private var refreshJob: Job? = null

    fun loadTranslations(resources: Resources, customTranslationUpdatesCallBack: () -> Unit) {
        translationsRepository.loadCustomTranslations(resources, customTranslationUpdatesCallBack)
    }

    /**
     * Loads the notifications again (what the app-menu badge counts), showing the updating state
     * meanwhile; a failure goes to the error handler.
     */
    fun doRefresh() {
        // Cancelling the previous refresh means only the latest one is tracked in refreshJob and
        // can be stopped by cancelUpdate.
        refreshJob?.cancel()
        refreshJob = launch {
            updatingState.postValue(true)
            try {
                notificationRepository.loadNotifications()
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Cancellation from cancelUpdate or a newer doRefresh is rethrown, so it ends the
                // coroutine instead of reaching the error handler.
                throw e
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            } finally {
                // Runs on success, failure and cancellation, so this coroutine always clears the
                // updating state it set.
                updatingState.postValue(false)
            }
        }
    }

    /** Stops the running refresh. */
    fun cancelUpdate() {
        refreshJob?.cancel()
        refreshJob = null
        // Cleared at once with setValue, which LiveData allows only on the main thread. The
        // cancelled coroutine's finally block also posts false later.
        updatingState.value = false
    }

    override fun onCleared() {
        // The Rx subscriptions and the error observer are cleared here; job is not cancelled in this method.
        disposables.clear()
        // Removes the same observer instance that init registered; otherwise the error handler's
        // LiveData would keep calling into this view model.
        errorObserver?.let { viewModelErrorHandler.errors.removeObserver(it) }
    }
}
