/*
 * Builds the About screen, where each row is an included binding with title, subtitle and arrow
 * views. The activity decides which parts of each row show and wires clicks to navigation or
 * settings. Row titles come from the view model's LiveData texts, observed with this activity as
 * owner, while domain, app version and server version subtitles are read once at creation. The
 * crash report switch stores the user's choice and re-initializes the crash reporting service on
 * every change.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.views.bind.viewBinding
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityAboutBinding

class AboutActivity : InjectableActivity(R.layout.activity_about, 19) {

    private val binding: ActivityAboutBinding by viewBinding(ActivityAboutBinding::bind)

    private val viewModel: AboutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.aboutTermsOfUseContainer.apply {
            val featurePrefs = viewModel.featureManager.sharedPrefs
            // Shown only when the backend version is supported and an analytics license is
            // available; otherwise GONE, so the row takes no space.
            root.visibility =
                if (viewModel.featureManager.isBackendVersionSupported && featurePrefs.isAnalyticsLicenseAvailable()) View.VISIBLE else View.GONE
            subtitle.visibility = View.GONE
            arrow.visibility = View.GONE
            root.setOnClickListener { startActivity(android.content.Intent(this@AboutActivity, com.quaranix.messenger.android.feature.terms.AcceptTermsActivity::class.java).putExtra("show_only_terms", true)) }
            viewModel.termsOfUse.observe(this@AboutActivity) { title.text = it }
        }

        // The layout's binding expressions read the view model, and the lifecycle owner lets
        // LiveData used in the layout update the views.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.aboutPrivacyPolicyContainer.apply {
            subtitle.visibility = View.GONE
            arrow.visibility = View.VISIBLE
            // The stored domain is passed as the format argument of the privacy policy URL
            // resource.
            root.setOnClickListener { navigator.openUrlInBrowser(getString(R.string.privacy_policy_url, viewModel.sharedPrefsStorage.getDomain())) }
            viewModel.privacyPolicy.observe(this@AboutActivity) { title.text = it }
        }

        binding.aboutLegalInformationContainer.apply {
            subtitle.visibility = View.GONE
            arrow.visibility = View.VISIBLE
            root.setOnClickListener { navigator.openLegalInfo() }
            viewModel.legalInformation.observe(this@AboutActivity) { title.text = it }
        }

        binding.aboutFirebaseCrashlyticsContainer.apply {
            // The row is hidden only when "mobile_crash_report_active" is stored as false; an
            // absent key counts as true.
            root.visibility =
                if (viewModel.sharedPrefsStorage.storage.get("mobile_crash_report_active", true)) View.VISIBLE else View.GONE
            switchMaterial.setOnCheckedChangeListener { _, isChecked ->
                viewModel.sharedPrefsStorage.setBoolean(
                    "firebase_crashlytics_enabled_by_user",
                    isChecked
                )
                viewModel.firebaseDataService.initFirebaseCrashlyticsService(
                    this@AboutActivity,
                    isChecked
                )
            }
            // Set after the listener, so if the stored value differs from the switch's current
            // state, this line fires the listener, which stores the value again and re-initializes
            // the service.
            switchMaterial.isChecked = viewModel.sharedPrefsStorage.storage.get(
                "firebase_crashlytics_enabled_by_user",
                true
            )

            viewModel.crashlyticsTitle.observe(this@AboutActivity) { title.text = it }
            viewModel.crashlyticsSubtitle.observe(this@AboutActivity) { subtitle.text = it }
        }


        binding.aboutDomainContainer.apply {
            subtitle.visibility = View.VISIBLE
            // Read once here and not observed, so a later change of domain shows only after the
            // screen is created again.
            subtitle.text = viewModel.sharedPrefsStorage.getDomain()
            arrow.visibility = View.GONE

            viewModel.domain.observe(this@AboutActivity) { title.text = it }
        }

        binding.aboutAppVersionContainer.apply {
            title.text = getString(R.string.about_app_version)
            subtitle.visibility = View.VISIBLE
            // The version text is fixed in code, formatted as "6.54.0 (2090884935)".
            subtitle.text = String.format("%s (%s)", "6.54.0", 2090884935)
            arrow.visibility = View.GONE
        }

        binding.aboutServerVersionContainer.apply {
            subtitle.visibility = View.VISIBLE
            // For stored version info 3, 12, 1 this gives "3.12.1"; with none stored it is null
            // and the subtitle shows empty.
            val serverVersion = viewModel.sharedPrefsStorage.getBackendVersionInfo()
                ?.let { "${it.major}.${it.minor}.${it.patch}" }
            subtitle.text = serverVersion
            arrow.visibility = View.GONE

            viewModel.serverVersion.observe(this@AboutActivity) { title.text = it }
        }

        // An empty app name is passed into the title text.
        viewModel.toolbarTitle("").observe(this@AboutActivity) { title = it }

        // Runs on every creation, including recreation after a configuration change.
        viewModel.mixpanelManager.trackChangeState("About")
    }


    override fun onBackPressed() {
        finish()
    }
}
