package com.quaranix.messenger.android.feature.settings

import app.analytics.AnalyticsTracker
import app.analytics.SingleEventLiveData
import collectors.SettingsCollector
import com.quaranix.beats.engage.android.R
import datasource.ContactDaoBase
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.prefs.SharedPrefsStorage
import repositories.TranslationsRepository
import settingsfeature.BaseRepository
import app.base2.BaseViewModel
import kotlin.coroutines.CoroutineContext

class SettingsViewModel(
        contactDao: ContactDaoBase,
        val sharedPrefsStorage: SharedPrefsStorage,
        val mainThreadScheduler: Scheduler,
        private val coroutineCtx: CoroutineContext,
        translationsRepository: TranslationsRepository,
        val mixpanelManager: AnalyticsTracker
) : BaseViewModel(translationsRepository), CoroutineScope {

    private var job = Job()
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private val disposable = SettingsCollector()

    val screen = SingleEventLiveData().apply { pending(BaseRepository.SETTINGS) }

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

    override fun onCleared() {
        job.cancel()
        job = Job()
        disposable.clear()
    }
}
