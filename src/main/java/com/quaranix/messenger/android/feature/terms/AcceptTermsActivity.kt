/*
 * Shows the terms of use in a WebView and, unless launched with the show_only_terms extra, lets
 * the user accept or decline them. The view model loads the terms and exposes a navigation target.
 * This activity observes that target and moves to the timeline, finishes, or restarts onboarding.
 * With show_only_terms set, the screen is read-only: the button bar is hidden and the target is
 * not observed.
 */
package com.quaranix.messenger.android.feature.terms

import android.content.Intent
import android.os.Bundle
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import android.view.View
import android.webkit.WebSettings
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.prefs.SharedPrefsStorage
import app.weblogin.GeneratedActivityBase
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityTermsOfUseBinding
import extensions.setUpWebView
import app.views.bind.MimeTypeUtils.visibleOrGone
import app.views.bind.bindActivityViewBinding
import javax.inject.Inject
import terms.AcceptTermsClickListener

class AcceptTermsActivity : GeneratedActivityBase(R.layout.activity_terms_of_use, 9) {
    val viewModel: AcceptTermsViewModel by viewModels()
    private val binding: ActivityTermsOfUseBinding by bindActivityViewBinding(ActivityTermsOfUseBinding::bind)
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_of_use)

        // A missing extra or a missing extras bundle both mean accept mode.
        val showTermsOnly = intent.extras?.getBoolean("show_only_terms") ?: false

        if (!showTermsOnly) {
            viewModel.acceptState.observe(this) { state -> when (state) {
                NavigationTarget.TIMELINE -> (navigator.navigateToTimelineSafely(sharedPrefsStorage))
                // This is the view model's starting value, so the first delivery navigates
                // nowhere.
                NavigationTarget.ACCEPT_TERMS -> {}
                NavigationTarget.FINISH -> finish()
                NavigationTarget.ONBOARDING -> {
                    // Clearing the task removes the current task's activities before onboarding
                    // starts, and this activity finishes as well.
                    startActivity(Intent(this, OnBoardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
            }}
        }

        binding.run {
            viewModel.terms.observe(this@AcceptTermsActivity) {
                // A null response loads an empty URL string.
                binding.webView.loadUrl(it?.url ?: "")
            }

            toolbar.setNavigationOnClickListener {
                finish()
            }

            webView.apply {
                setUpWebView()
                // JavaScript, DOM storage, database and file access are switched on for the page.
                // The user agent comes from stored preferences.
                settings.apply {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    databaseEnabled = true
                    allowFileAccess = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    setSupportZoom(true)
                    builtInZoomControls = false
                    userAgentString = sharedPrefsStorage.userAgent
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                }
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            visibleOrGone(!showTermsOnly).let {
                // The bar is visible only in accept mode.
                buttonBar.visibility = it
            }

            // The answer goes to the server; the observer then navigates on, or back to sign-in.
            buttonAccept.setOnClickListener(AcceptTermsClickListener(this@AcceptTermsActivity, 1))

            buttonCancel.setOnClickListener(AcceptTermsClickListener(this@AcceptTermsActivity, 2))
        }

        // The back handler is only active while the terms still have to be accepted
        onBackPressedDispatcher.addCallback(this@AcceptTermsActivity, !showTermsOnly) {
            // Back finishes this activity directly, without going through the accept or cancel
            // click listeners.
            if (!showTermsOnly) finish()
        }
    }
}
