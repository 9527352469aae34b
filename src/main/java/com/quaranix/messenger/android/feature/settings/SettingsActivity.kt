/*
 * Builds the settings screen. Each row gets its title and subtitle from fixed string resources or
 * from the view model's LiveData texts, and a click handler that opens another activity or posts a
 * SettingsAction. The view model is also handed to the data-bound layout, which needs a lifecycle
 * owner to follow its LiveData. The feedback reminder row appears only for one configured domain
 * after a fixed point in time and keeps its choice in shared preferences. Otherwise that row, its
 * divider and its header are hidden.
 */
package com.quaranix.messenger.android.feature.settings

import app.weblogin.GeneratedActivityBase
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivitySettingsBinding
import app.sync.toLiveData
import feedback.reminderFrequencyLabels
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.prefs.toV3
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity as SecuritySettingsActivity
import app.prefs.SharedPrefsStorage
import push.defaultPushActivated
import app.views.bind.viewBinding
import app.views.bind.setVisible
import app.settings.ui.SettingsAction
import app.settings.ui.SettingsClickListener
import app.settings.ui.SettingsEventHandler

class SettingsActivity : GeneratedActivityBase(R.layout.activity_settings, 6) {

    lateinit var sharedPrefsStorage: SharedPrefsStorage

    val viewModel by viewModels<SettingsViewModel>()
    private val binding by viewBinding(ActivitySettingsBinding::bind)

    /** Shown while the screen is busy (SettingsAction.SHOW_LOADING). */
    val loadingDialog by lazy {
        androidx.appcompat.app.AlertDialog.Builder(this).setView(android.widget.ProgressBar(this)).setCancelable(false).create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.viewModel = viewModel
        // Without a lifecycle owner, the data-bound layout would not refresh when the view model's
        // LiveData change.
        binding.lifecycleOwner = this

        viewModel.mixpanelManager.trackChangeState("Settings")

        // The observer does nothing with the value; it only subscribes to the screen LiveData for
        // this activity's lifecycle.
        viewModel.screen.observe(this) { }

        // The push setting becomes LiveData delivered on the main-thread scheduler, with repeated
        // values dropped and only the latest kept under backpressure. The observer is empty, so
        // this only holds the subscription open while the activity is started.
        viewModel.sharedPrefsStorage.rxPrefs
                .getBoolean("system_wide_push_activated", defaultPushActivated)
                .asObservable().toV3()
                .observeOn(viewModel.mainThreadScheduler)
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST)
                .toLiveData()
                .observe(this) { }

        // the feedback reminder is only offered on this host once the given point in time has passed
        if (sharedPrefsStorage.getDomain() == "core.tenant.example"
                && System.currentTimeMillis() >= 1571928600000L) {
            binding.feedbackReminder.title.text = getString(R.string.feedback_cards_reminder)

            // The stored value is a position in reminderFrequencyLabels, 2 when nothing was saved,
            // so it has to stay within that list's range.
            val reminderRes = sharedPrefsStorage.rxPrefs
                    .getInteger("key_feedback_reminder_frequency", 2)
                    .get()
            binding.feedbackReminder.subtitle.text = getString(reminderFrequencyLabels[reminderRes])
            val labels = reminderFrequencyLabels.map(::getString).toTypedArray()
            binding.feedbackReminder.root.setOnClickListener {
                // Picking item which stores that position under the same key and shows
                // labels[which]. For example, choosing the first entry stores 0, which the next
                // opening of the screen reads back for the subtitle.
                AlertDialog.Builder(this)
                        .setItems(labels) { _, which ->
                            sharedPrefsStorage.rxPrefs
                                    .getInteger("key_feedback_reminder_frequency", 2)
                                    .set(which)
                            binding.feedbackReminder.subtitle.text = labels[which]
                        }
                        .show()
            }
        } else {
            binding.feedbackReminder.root.visibility = View.GONE
            binding.feedbackDivider.visibility = View.GONE
            binding.feedbackHeader.visibility = View.GONE
        }

        // The flag only shows or hides the security row; its click listener is set either way.
        binding.security.root.setVisible(viewModel.sharedPrefsStorage.isSecurityAvailable())
        viewModel.securityTitle.observe(this) { binding.security.title.text = it }
        viewModel.securitySubtitle.observe(this) { binding.security.subtitle.text = it }
        binding.security.root.setOnClickListener {
            startActivity(Intent(this, SecuritySettingsActivity::class.java))
        }
        binding.sendFeedback.title.text = getString(R.string.settings_send_feedback_title)
        binding.sendFeedback.subtitle.text = getString(R.string.settings_send_feedback_subtitle)
        binding.sendFeedback.root.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        binding.licenses.title.text = getString(R.string.settings_licenses_title)
        binding.licenses.subtitle.text = getString(R.string.settings_licenses_subtitle)
        binding.licenses.root.setOnClickListener {
            startActivity(Intent(this, LicensesActivity::class.java))
        }
        viewModel.contentLanguageTitle.observe(this) { binding.contentLanguage.title.text = it }
        viewModel.contentLanguageSubtitle.observe(this) { binding.contentLanguage.subtitle.text = it }
        binding.contentLanguage.root.setOnClickListener {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
        viewModel.pushNotificationsTitle.observe(this) { binding.pushNotifications.title.text = it }
        viewModel.pushNotificationsSubtitle.observe(this) { binding.pushNotifications.subtitle.text = it }
        binding.pushNotifications.root.setOnClickListener(SettingsClickListener(this, 1))
        binding.legalInfo.title.text = getString(R.string.about_legal_information)
        binding.legalInfo.subtitle.visibility = View.GONE
        // The legal-info row does not navigate itself. It posts LEGAL_INFO into actionEvents,
        // which the SettingsEventHandler observer registered on the next line acts on.
        binding.legalInfo.root.setOnClickListener { viewModel.actionEvents.value = SettingsAction.LEGAL_INFO }
        viewModel.actionEvents.observe(this, SettingsEventHandler(this, 0)::invoke)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
