/*
 * Takes the sign-on redirect that opens this activity, hands its URI to
 * ReceiveSsoCallbackViewModel, and closes once the view model reports a result. A callback is
 * handled on first creation and again on each new intent. The view model's loginState decides
 * whether to go home or simply finish, and errorMessage is shown as a toast.
 */
package com.quaranix.messenger.android.feature.onboard.sso

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.quaranix.beats.engage.android.R
import app.inject.InjectableActivity
import kotlinx.coroutines.launch
import app.logging.Logger
import ssologin.SsoLoginState
import java.net.URI

class ReceiveSsoCallbackActivity : InjectableActivity(0, 29) {

    private val viewModel: ReceiveSsoCallbackViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_sso_callback)
        // Only on first creation, so recreating the activity with a saved state doesn't process
        // the same callback a second time.
        if (savedInstanceState == null) {
            handleCallbackIntent()
        }
        viewModel.loginState.observe(this) { state ->
            when (state) {
                // Posted by the view model for every failed sign-in.
                SsoLoginState.ONBOARDING -> finish()

                SsoLoginState.PROCEED -> {
                    // signed in: home, in place of the sign-in screens
                    navigator.navigateToTimelineSafely(sharedPrefs)
                    finish()
                }

                else -> Unit
            }
        }
        viewModel.errorMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleCallbackIntent reads the new redirect's data
        // rather than the old one.
        setIntent(intent)
        handleCallbackIntent()
    }

    fun handleCallbackIntent() {
        Logger.debug("I received something here!")
        intent.data?.let { data ->
            // The query carries the authorization code, so it is left out of the log
            Logger.debug("SSO callback received: ${intent.data?.buildUpon()?.clearQuery()?.build()}")
            // Launched in the view model's scope, so the exchange outlives the activity being
            // recreated.
            viewModel.viewModelScope.launch {
                viewModel.processCallbackUri(URI(data.toString()))
            }
        }
    }
}
