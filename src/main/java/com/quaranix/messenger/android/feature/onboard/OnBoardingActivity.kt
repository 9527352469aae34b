package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import androidx.activity.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.OnBoardingFragmentBinding as ActivityOnBoardingBinding
import androidx.appcompat.app.AlertDialog
import app.inject.InjectableActivity
import javax.inject.Inject
import onboard.OnBoardingActionHandler
import app.globalsearch.LiveDataObserver
import onboard.OnBoardingNavigationAction
import app.prefs.SharedPrefsStorage
import app.views.bind.viewBinding

class OnBoardingActivity : InjectableActivity(R.layout.activity_on_boarding, 28) {
    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    val viewModel: OnboardingViewModel by viewModels()

    val binding by viewBinding(ActivityOnBoardingBinding::bind)

    /**
     * Onboarding can open without an active session.
     */
    override fun requiresSession(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each event gets its own handler with an index from 0 to 3, one per onboarding step, and
        // the handler uses that index to tell which event fired.
        viewModel.pageLiveData.observe(this, LiveDataObserver(0, OnBoardingActionHandler(0, this)))
        viewModel.linkEvent.observe(this, LiveDataObserver(1, OnBoardingActionHandler(1, this)))
        viewModel.isLoading.observe(this, LiveDataObserver(2, OnBoardingActionHandler(2, this)))
        viewModel.domainErrorLiveData.observe(this, LiveDataObserver(3, OnBoardingActionHandler(3, this)))
        // a forced app update found on the way (the server refuses this app's version)
        viewModel.errorLiveData.observe(this) { viewModelErrorConsumer.consume(it) }
    }

    /** Shows the form to change the password in place of the current page (back leaves the screen). */
    fun showLoginChangePasswordForm() {
        OnBoardingNavigationAction(this, binding, 1).invoke()
    }

    /** Shows the text of [messageRes] in a dialog. */
    fun showMessage(messageRes: Int) {
        AlertDialog.Builder(this)
            .setMessage(viewModel.text(messageRes))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
