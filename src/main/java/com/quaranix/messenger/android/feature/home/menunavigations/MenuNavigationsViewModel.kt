package com.quaranix.messenger.android.feature.home.menunavigations

import androidx.lifecycle.LiveData
import com.quaranix.beats.engage.android.R
import app.session.SessionManager as LogoutUseCase
import app.persistence.dao.ContactDao
import app.prefs.SharedPrefsStorage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.data.TranslationsRepository
import app.data.TranslationsRepositoryImpl
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.analytics.SingleEventLiveData
import app.chat.ContactRepository
import app.session.AlertDialogContent
import app.menu.PushTopicObserver
import androidx.lifecycle.liveData
import io.reactivex.rxjava3.core.Scheduler
import kotlin.coroutines.CoroutineContext

class MenuNavigationsViewModel @Inject constructor(
    val contactDao: ContactDao,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mainThreadScheduler: Scheduler,
    private val logoutUseCase: LogoutUseCase,
    private val featureManager: FeatureFlags,
    val contactRepository: ContactRepository,
    val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Replaceable only from inside this class, which happens in onCleared.
     */
    var job: CompletableJob = Job()
        private set

    override val coroutineContext: CoroutineContext get() = coroutineCtx + job

    private val pendingItems = CompositeDisposable()

    val loadingState: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>().apply { setValue(false) }

    val pagesTitle: LiveData<String> = liveText(R.string.pages_title)
    val communitiesTitle: LiveData<String> = liveText(R.string.communities_title)
    val eventLabel: LiveData<String> = liveText(R.string.event_label)
    val settingsTitle: LiveData<String> = liveText(R.string.settings_title)
    val signOutLabel: LiveData<String> = liveText(R.string.menu_sign_out_button)
    /**
     * This cast throws ClassCastException if the injected repository is any other implementation.
     */
    val tabMenuTitle = (translationsRepository as TranslationsRepositoryImpl).getStringBlocking(R.string.tab_menu_title)
    val savedItemsTitle = liveText(R.string.stories_saved_items)

    /** The tenant's feature switches and permissions, as the menu decides its entries by them. */
    val permissionManager: FeatureFlags get() = featureManager

    /** The texts of the sign-out confirmation, in the current translations. */
    fun showLogoutAlert(): LiveData<AlertDialogContent> = liveData(coroutineContext) {
        emit(
            AlertDialogContent(
                title = text(R.string.menu_sign_out_confirm_title),
                message = text(R.string.menu_sign_out_confirm_message),
                negativeButton = text(R.string.shared_cancel),
                positiveButton = text(R.string.menu_sign_out_button),
            )
        )
    }

    /**
     * Signs out on the server; [loadingState] turns true afterwards, also when the server could not be
     * reached (the device forgets the session either way).
     */
    fun logout() {
        pendingItems.add(
            // after the server's logout this installation's push token is revoked
            logoutUseCase.logoutRequest(false).subscribe(PushTopicObserver(this, 0), PushTopicObserver(this, 1))
        )
    }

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
