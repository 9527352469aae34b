/*
 * Turns onboarding callbacks into actions on OnBoardingActivity, and kind decides what the
 * argument is: 1 a LoginEvent, 2 a Boolean for the progress indicator, 3 a string resource to show
 * as a message, and any other value a page event. Page events hide progress first, then swap
 * fragments, open browser pages or start activities. The login and change-password screens go
 * through viewModel.runWhenReady with an OnBoardingNavigationAction. An argument of the wrong type
 * for the kind throws ClassCastException.
 */
package onboard

import android.content.Intent
import android.net.Uri
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import app.logging.Logger
import onboarding.LoginEvent
import onboarding.OnboardingPage as OnBoardingEvent
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import urls.buildUrlWithClientType

internal class OnBoardingActionHandler(private val kind: Int, private val activity: OnBoardingActivity) : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? {
        return when (kind) {
            1 -> {
                when (it as LoginEvent?) {
                    LoginEvent.RESET_PASSWORD -> {
                        // Uses the normalized stored domain, unlike the page-event reset below,
                        // which uses the raw domain or a configured URL.
                        activity.navigator.openUrlInBrowser("https://${OnboardingViewModel.normalizeDomain(activity.sharedPrefsStorage.getDomain())}/f/reset")
                    }
                    LoginEvent.PRIVACY_POLICY -> {
                        val navigator = activity.navigator
                        navigator.openUrlInBrowser(activity.getString(R.string.privacy_policy_url, activity.sharedPrefsStorage.getDomain()))
                    }
                    LoginEvent.LOGIN_CHANGE_PASSWORD -> {
                        activity.viewModel.runWhenReady(activity.resources) {
                            activity.showLoginChangePasswordForm()
                        }
                    }
                    LoginEvent.UPDATE_APPLICATION -> {
                        activity.navigator.openMarketPage()
                    }
                    LoginEvent.UPDATE_NOW -> {
                        activity.navigator.openAppUpdate()
                    }
                    // A null event is handled like CANCEL and does nothing.
                    LoginEvent.CANCEL, null -> Unit
                }
                Unit
            }
            3 -> {
                val messageRes = it as Int
                // Posted to the UI thread, so callers on other threads can pass a message.
                activity.runOnUiThread { activity.showMessage(messageRes) }
            }
            // True shows the activity's progress indicator and false hides it.
            2 -> {
                (activity.activityRef).run { if (it as Boolean) showProgress() else hideProgress() }
            }
            else -> {
                it as OnBoardingEvent
                activity.activityRef.hideProgress()
                val binding = activity.binding
                when (it) {
                    OnBoardingEvent.SHOW_START -> {
                        // The welcome screen replaces the container without a back-stack entry,
                        // while the next step below adds one so Back returns to it.
                        activity.supportFragmentManager
                            .beginTransaction()
                            .replace(binding.container.id, WelcomeFragment())
                            .commit()
                    }
                    OnBoardingEvent.SHOW_NEXT_STEP -> {
                        activity.supportFragmentManager
                            .beginTransaction()
                            .replace(binding.container.id, DomainInputFragment())
                            .addToBackStack(null)
                            .commit()
                    }
                    OnBoardingEvent.SHOW_LOGIN -> {
                        // Kind 0 makes OnBoardingNavigationAction push LoginFragment onto the back
                        // stack.
                        activity.viewModel.runWhenReady(activity.resources, OnBoardingNavigationAction(activity, binding, 0))
                    }
                    OnBoardingEvent.SSO_LOGIN -> {
                        val provider = activity.viewModel.providerLiveData.value
                        if (provider != null) {
                            // With the stored flag set, the provider's login URL goes through
                            // buildUrlWithClientType with "ENGAGE" and "clientType" and opens
                            // through the callback flow; otherwise the plain URL opens through
                            // openSsoLogin.
                            if (activity.viewModel.sharedPrefsStorage.rxPreferences.getBoolean("key_sso_callback_supported", false).get()) {
                                activity.navigator.openSsoCallbackLogin(
                                    buildUrlWithClientType(
                                        "ENGAGE",
                                        provider.toLoginUrl(activity, activity.sharedPrefsStorage.getDomain()),
                                        "clientType"
                                    )
                                )
                            } else {
                                activity.navigator.openSsoLogin(
                                    activity.viewModel.providerLiveData.value?.toLoginUrl(activity, activity.sharedPrefsStorage.getDomain())
                                )
                            }
                        } else {
                            // With no provider loaded, openSsoLogin still runs, with a null URL.
                            activity.navigator.openSsoLogin(null)
                        }
                    }
                    OnBoardingEvent.RESET_PASSWORD -> {
                        val navigator = activity.navigator
                        val context = navigator.context
                        // A resource flag picks a configured reset URL instead of the domain's
                        // /f/reset page.
                        val url = if (context.resources.getBoolean(R.bool.should_use_different_reset_password_link)) {
                            context.resources.getString(R.string.custom_reset_password_url)
                        } else {
                            "https://${activity.sharedPrefsStorage.getDomain()}/f/reset"
                        }
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Open the page in the preferred browser
                            if (activity.sharedPrefsStorage.rxPreferences.getString("key_preferred_browser", "").get() == "edge") {
                                intent.setPackage("com.microsoft.emmx")
                            } else {
                                intent.setPackage("com.android.chrome")
                            }
                            navigator.startActivity(intent)
                        } catch (e: Exception) {
                            navigator.openUrlInBrowser(url)
                            Logger.warn("Could not be opened in google chrome")
                        }
                    }
                    OnBoardingEvent.SHOW_CHANGE_PASSWORD -> {
                        // Kind 1 clears the back stack and shows ChangePasswordFragment.
                        activity.viewModel.runWhenReady(activity.resources, OnBoardingNavigationAction(activity, binding, 1))
                    }
                    OnBoardingEvent.ACCEPT_TERMS -> {
                        val navigator = activity.navigator
                        navigator.startActivity(Intent(navigator.context, AcceptTermsActivity::class.java))
                    }
                    else -> Unit
                }
                Unit
            }
        }
    }
}
