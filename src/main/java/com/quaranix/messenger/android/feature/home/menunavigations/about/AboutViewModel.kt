/*
 * Supplies the About screen's texts as LiveData built by BaseViewModel's liveText from string
 * resource ids, and exposes feature flags, preferences, the crash reporting service and the
 * analytics tracker for the activity to use directly.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about

import app.analytics.AnalyticsTracker
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.firebase.FirebaseDataService
import app.prefs.SharedPrefsStorage
import app.data.TranslationsRepository
import com.quaranix.beats.engage.android.R

class AboutViewModel(
    val featureManager: FeatureFlags,
    val sharedPrefsStorage: SharedPrefsStorage,
    val firebaseDataService: FirebaseDataService,
    val mixpanelManager: AnalyticsTracker,
    translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {

    /**
     * Builds a new LiveData on every call, passing appName along with the resource id.
     */
    fun toolbarTitle(appName: String) = liveText(R.string.about_title, appName)

    val termsOfUse = liveText(R.string.shared_terms_of_use)

    val privacyPolicy = liveText(R.string.shared_privacy_policy)

    val legalInformation = liveText(R.string.about_legal_information)

    val crashlyticsTitle = liveText(R.string.about_firebase_crashlytics_title)

    val crashlyticsSubtitle = liveText(R.string.about_firebase_crashlytics_subtitle)

    val domain = liveText(R.string.about_domain)

    val serverVersion = liveText(R.string.about_server_version)

}
