/*
 * Shows a blocked-biometrics screen whose message and button label depend on the error code held
 * by the view model, and hands off to a router when the button is pressed. In onCreate, the
 * optional payload parsed from the intent extras, the activity itself and a navigator are passed
 * to mainRouterFactory to build mainRouter, which the button later calls. The four lateinit fields
 * must be assigned before onCreate runs, because onCreate reads firebaseUtils and
 * mainRouterFactory directly and navigatorFactory through the lazy navigator.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import androidx.activity.viewModels
import app.base2.AppNavigator
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.databinding.ActivityBiometricBlockedBinding
import app.di.PayloadHandlerFactory
import app.di.PresenterProviderFactory
import firebase.FirebaseUtils
import app.io.events.MainLaunchRouter
import app.security.BiometricBlockedBaseActivity
import app.views.bind.bindActivityViewBinding

class BiometricBlockedActivity : BiometricBlockedBaseActivity() {

    lateinit var mainRouterFactory: PayloadHandlerFactory
    lateinit var mainRouter: MainLaunchRouter
    lateinit var firebaseUtils: FirebaseUtils
    lateinit var navigatorFactory: PresenterProviderFactory

    private val binding by bindActivityViewBinding(ActivityBiometricBlockedBinding::bind)
    /**
     * Lazy, so navigatorFactory is first read when the router is built in onCreate, not when the
     * activity is constructed.
     */
    private val navigator: AppNavigator by lazy { navigatorFactory.create(this) }
    val viewModel by viewModels<BiometricBlockedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras no parsing happens and the router receives a null payload.
        val payload: FirebasePayload? = intent.extras?.let { firebaseUtils.parsePayload(it) }
        mainRouter = mainRouterFactory.create(this, payload, navigator)
        with(viewModel) {
            // Codes 1, 2 and 3 each have their own message; any other value, including the default
            // 0, falls back to the mandatory-biometrics message.
            val messageText = when (errorCode) {
                1 -> liveText(R.string.biometric_android_error_too_many_attempts)
                2 -> liveText(R.string.biometric_android_error_try_again_later)
                3 -> liveText(R.string.biometric_android_error_biometric_not_found)
                else -> liveText(R.string.biometric_android_mandatory_message)
            }
            messageText.observe(this@BiometricBlockedActivity) { binding.message.text = it }
            // The button label follows a separate mapping: code 3 shows the not-found message with
            // the continue label, the same label used for 0.
            when (errorCode) {
                1 -> liveText(R.string.shared_try_again)
                2 -> liveText(R.string.shared_close)
                else -> liveText(R.string.shared_continue)
            }.observe(this@BiometricBlockedActivity) { binding.actionButton.text = it }
        }
        // Every error code triggers the same routing; only the texts differ.
        binding.actionButton.setOnClickListener { mainRouter.route() }
    }
}
