package onboard

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel

// Tells the session store whether the stored login context is the API one.
suspend fun OnboardingViewModel.apiLoginCheck() {
    // Only the exact context value "api" counts as an API login; any other value, including null,
    // gives false.
    val isApiKey = this.sharedPrefsStorage.apiContext == "api"
    this.sharedDataStore.setApiLogin(isApiKey)
}
