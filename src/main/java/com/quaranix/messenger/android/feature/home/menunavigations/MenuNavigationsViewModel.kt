package com.quaranix.messenger.android.feature.home.menunavigations

import androidx.lifecycle.LiveData
import com.quaranix.beats.engage.android.R
import app.session.LogoutUseCase
import app.persistence.dao.ContactDao
import app.prefs.SharedPrefsStorage
import ap.DisposableBag
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lg.TranslationsRepository
import lg.TranslationsRepositoryImpl
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.analytics.SingleEventLiveData
import xo.ThreadScheduler
import kotlin.coroutines.CoroutineContext

class MenuNavigationsViewModel @Inject constructor(
    val contactDao: ContactDao,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mainThreadScheduler: ThreadScheduler,
    private val logoutUseCase: LogoutUseCase,
    private val featureManager: FeatureFlags,
    val coroutineCtx: CoroutineContext,
    private val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Replaceable only from inside this class, which happens in onCleared.
     */
    var job: CompletableJob = Job()
        private set

    override val coroutineContext: CoroutineContext get() = coroutineCtx + job

    private val pendingItems = DisposableBag(0)

    val loadingState: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>().apply { value = false }

    val pagesTitle: LiveData<String> = getText(R.string.pages_title)
    val communitiesTitle: LiveData<String> = getText(R.string.communities_title)
    val eventLabel: LiveData<String> = getText(R.string.event_label)
    val settingsTitle: LiveData<String> = getText(R.string.settings_title)
    val signOutLabel: LiveData<String> = getText(R.string.menu_sign_out_button)
    /**
     * This cast throws ClassCastException if the injected repository is any other implementation.
     */
    val tabMenuTitle = (translationsRepository as TranslationsRepositoryImpl).getString(R.string.tab_menu_title)
    val savedItemsTitle = getText(R.string.stories_saved_items)

    /**
     * Cancels running work, installs a fresh job so later launches on this scope are not rejected,
     * then disposes pending items.
     */
    override fun onCleared() {
        job.cancel()
        // Creating a new instance of job because:
        // When a coroutine is cancelled it will not accept any new launches.
        job = Job()
        pendingItems.clear()
    }

}
