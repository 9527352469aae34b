package com.quaranix.messenger.android.feature.terms

import android.os.Bundle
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

/**
 * The back handler registered in onCreate applies only while acceptance is required.
 */
class AcceptTermsActivity : GeneratedActivityBase(R.layout.activity_terms_of_use, 9) {
    private val viewModel: AcceptTermsViewModel by viewModels()
    private val binding: ActivityTermsOfUseBinding by bindActivityViewBinding(ActivityTermsOfUseBinding::bind)
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before binding is first used below.
        setContentView(R.layout.activity_terms_of_use)

        // The "show_only_terms" extra gives a read-only view: no button bar, no state observer and
        // no back handler.
        val showTermsOnly = intent.extras?.getBoolean("show_only_terms") ?: false

        if (!showTermsOnly) {
            // TIMELINE navigates on and FINISH closes; ACCEPT_TERMS keeps this screen open.
            viewModel.acceptState.observe(this) { state -> when (state) {
                NavigationTarget.TIMELINE -> (navigator.navigateToTimelineSafely(sharedPrefsStorage))
                NavigationTarget.ACCEPT_TERMS -> {}
                NavigationTarget.FINISH -> finish()
            }}
        }

        binding.run {
            viewModel.terms.observe(this@AcceptTermsActivity) {
                // A missing response or URL loads an empty string.
                binding.webView.loadUrl(it?.url ?: "")
            }

            toolbar.setNavigationOnClickListener {
                finish()
            }

            webView.apply {
                setUpWebView()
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
                    // The user agent comes from stored preferences.
                    userAgentString = sharedPrefsStorage.userAgent
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                }
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }

            visibleOrGone(!showTermsOnly).let {
                buttonBar.visibility = it
            }

            buttonAccept.setOnClickListener {
                // The flag is written before the state is posted, so it is already set when the
                // observer navigates.
                viewModel.sharedPrefsStorage.isTosAccepted = true
                viewModel.acceptState.postValue(NavigationTarget.TIMELINE)
            }

            buttonCancel.setOnClickListener {
                // Cancel clears the flag and posts ACCEPT_TERMS, which the observer ignores, so
                // the screen stays.
                viewModel.sharedPrefsStorage.isTosAccepted = false
                viewModel.acceptState.postValue(NavigationTarget.ACCEPT_TERMS)
            }
        }

        // The back handler is only active while the terms still have to be accepted
        onBackPressedDispatcher.addCallback(this@AcceptTermsActivity, !showTermsOnly) {
            if (!showTermsOnly) finish()
        }
    }
}
