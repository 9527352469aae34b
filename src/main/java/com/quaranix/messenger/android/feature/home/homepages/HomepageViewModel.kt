package com.quaranix.messenger.android.feature.home.homepages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.homepage.loadHeroTeasers
import app.base2.FeatureFlags
import com.quaranix.beats.engage.android.R
import app.repository.AnalyticsEventRepository
import app.data.TranslationsRepository
import app.repository.WidgetRepository
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.repository.HomepageRepository
import kotlin.coroutines.CoroutineContext

/**
 * View model to display homepage widgets.
 */
class HomepageViewModel(
    internal val widgetRepository: WidgetRepository,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: TranslationsRepository,
    private val featureManager: FeatureFlags,
    private val analyticsEventRepository: AnalyticsEventRepository,
    internal val homepageRepository: HomepageRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), CoroutineScope {

    /**
     * Null when no id was passed in; in that case no widgets load, but hero teasers still do.
     */
    internal val homepageId: String? = savedStateHandle.get("homepageId")

    private var loaded: Boolean = false

    /** The widgets source added by the last load, which the next load removes. */
    private var widgetsSource: LiveData<*>? = null

    /**
     * This own job is combined with the given context. The view model's cleanup cancels it,
     * so work started on this scope ends with the view model.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    private val loading = MutableLiveData(false)
    val loadingLivedata: LiveData<Boolean>
        get() = loading

    val widgets = MediatorLiveData<Any>()
    val pendingWidgets = MediatorLiveData<Any>()
    val errorMessage = MutableLiveData<Int>()
    val refreshTrigger = MutableLiveData<String>()

    /** The sender (page or community) whose homepage the screen shows, once loaded. */
    val homepageEvents = MutableLiveData<SenderItemResponse>()

    /**
     * Loads the sender named [slug] (its id or slug) into [homepageEvents]; nothing is posted when
     * the server knows none (the repository reports the failure).
     */
    fun loadSenderCoroutine(slug: String) {
        launch {
            homepageRepository.fetchSenderItem(slug)?.let { homepageEvents.postValue(it) }
        }
    }

    /**
     * Loads only on the first call unless forceRefresh is set. Each load adds a new source to
     * widgets and removes the source added by the load before it.
     */
    fun loadWidgets(forceRefresh: Boolean) {
        if (forceRefresh || !loaded) {
            homepageId?.let { id ->
                loading.postValue(true)
                widgetRepository.deliverWidgetsAsFlow(
                        id = id,
                        homepageType = HOMEPAGE_TYPE,
                        forceUpdaterType = HOMEPAGE_UPDATER_TYPE,
                        // The stored widgets still come first while none are shown, since this load
                        // replaces the source of one that may not have run yet.
                        isForceUpdate = forceRefresh && widgets.value != null
                ).asLiveData()
                        .also { liveData ->
                            widgetsSource?.let { widgets.removeSource(it) }
                            widgetsSource = liveData
                            widgets.addSource(liveData) { result ->
                                result.fold(onSuccess = { widgets.postValue(it) },
                                        onError = { errorMessage.postValue(R.string.error_generic) })
                                // Runs for both success and error results.
                                loading.postValue(false)
                                // Logged on every result, including errors and later emissions,
                                // not only the first load.
                                logTimeToWidgetsLoadedEvent()
                            }
                        }
            }
            // Launched in viewModelScope, so it is cancelled when the view model is cleared.
            viewModelScope.launch { homepageRepository.loadHeroTeasers(this@HomepageViewModel) }

            // Set even when homepageId is null, so later non-forced calls do nothing.
            loaded = true
        }
    }

    /** When the homepage's content was last loaded (epoch ms); 0 before the first load. */
    private var lastUpdateMillis = 0L

    /**
     * Loads the homepage's content again when it is due: at the first call ([now] 0, the screen
     * starting) or when the last load is older than [UPDATE_INTERVAL_MILLIS] at [now].
     */
    fun loadUpdates(now: Long) {
        if (lastUpdateMillis != 0L && now - lastUpdateMillis < UPDATE_INTERVAL_MILLIS) return
        lastUpdateMillis = if (now == 0L) System.currentTimeMillis() else now
        viewModelScope.launch { homepageRepository.syncHomepage() }
        loadWidgets(true)
    }

    /**
     * Timing starts when the view model is created, not when loading starts. Integer division
     * drops the fraction, so 2,900 ms is reported as 2.
     */
    private val startTimeMillis: Long = System.currentTimeMillis()

    private fun logTimeToWidgetsLoadedEvent() {
        val timeInSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000
        analyticsEventRepository.trackEvent(
                eventName = "total-time-home-loaded",
                properties = JsonObject(
                        mapOf(
                                "value" to JsonPrimitive(timeInSeconds)
                        )
                )
        )
    }

    private companion object {
        /**
         * The type and the updater type share the same value.
         */
        const val HOMEPAGE_TYPE = "landing-page"
        const val HOMEPAGE_UPDATER_TYPE = "landing-page"

        /** How old the homepage's content may get before the screen loads it again: 5 minutes. */
        const val UPDATE_INTERVAL_MILLIS = 5 * 60 * 1000L
    }
}
