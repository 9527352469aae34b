/*
 * Holds the state of the settings screen. It serves translated row texts as LiveData built with
 * liveText, a one-shot screen value that starts as SETTINGS, and a one-shot action stream that the
 * activity both posts clicks into and observes. The preferences, main-thread scheduler and
 * analytics tracker are exposed for the activity to use directly. Coroutines run on the injected
 * context combined with the view model's own job.
 */
package com.quaranix.messenger.android.feature.settings

import app.analytics.AnalyticsTracker
import app.analytics.SingleEventLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.quaranix.beats.engage.android.R
import app.persistence.dao.ContactDao2
import io.reactivex.rxjava3.core.Scheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.prefs.SharedPrefsStorage
import app.data.TranslationsRepository
import settingsfeature.SettingsScreen
import app.base2.BaseViewModel
import kotlin.coroutines.CoroutineContext

class SettingsViewModel(
        contactDao: ContactDao2,
        val sharedPrefsStorage: SharedPrefsStorage,
        val mainThreadScheduler: Scheduler,
        private val coroutineCtx: CoroutineContext,
        translationsRepository: TranslationsRepository,
        val mixpanelManager: AnalyticsTracker
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * Coroutines launched in this scope run in coroutineCtx plus this job, so cancelling the job
     * in onCleared stops those coroutines together.
     */
    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private val disposable = CompositeDisposable()

    val screen = SingleEventLiveData<SettingsScreen>().apply { setValue(SettingsScreen.SETTINGS) }

    val settingsTitle = liveText(R.string.settings_title)
    val generalSettingsTitle = liveText(R.string.general_settings_title)
    val advancedSettingsTitle = liveText(R.string.advanced_settings_title)
    val pushNotificationsTitle = liveText(R.string.settings_push_notifications_title)
    val pushNotificationsSubtitle = liveText(R.string.settings_push_notifications_subtitle)
    val pushDisabledMessage = liveText(R.string.settings_push_disabled_message)
    val securityTitle = liveText(R.string.settings_security_title)
    val securitySubtitle = liveText(R.string.settings_security_subtitle)
    val contentLanguageTitle = liveText(R.string.settings_content_language_title)
    val contentLanguageSubtitle = liveText(R.string.settings_content_language_subtitle)

    /** What the screen is asked to do (app.settings.ui.SettingsEventHandler acts on it). */
    val actionEvents = SingleEventLiveData<app.settings.ui.SettingsAction>()

    /**
     * After cancelling, a fresh Job replaces the old one so that a later launch does not start out
     * already cancelled; the disposable is cleared as well.
     */
    override fun onCleared() {
        job.cancel()
        job = Job()
        disposable.clear()
    }
}
