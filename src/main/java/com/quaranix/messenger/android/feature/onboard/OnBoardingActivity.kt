package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import androidx.activity.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityOnBoardingBinding
import app.inject.InjectableActivity
import javax.inject.Inject
import onboard.OnBoardingActionHandler
import app.prefs.SharedPrefsStorage
import viewbinding.viewBinding

class OnBoardingActivity : InjectableActivity(R.layout.activity_on_boarding) {
    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    val viewModel: OnboardingViewModel by viewModels()

    private val binding by viewBinding(ActivityOnBoardingBinding::bind)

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
        viewModel.firstEvent.observe(this, OnBoardingActionHandler(0, this))
        viewModel.secondEvent.observe(this, OnBoardingActionHandler(1, this))
        viewModel.thirdEvent.observe(this, OnBoardingActionHandler(2, this))
        viewModel.fourthEvent.observe(this, OnBoardingActionHandler(3, this))
    }
}
