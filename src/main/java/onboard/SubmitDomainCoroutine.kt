package onboard

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel

// Stores the entered domain in the session store.
suspend fun OnboardingViewModel.submitDomain(domain: String) {
    // Only the session store is updated; prefs keep their own domain value.
    this.sharedDataStore.setDomain(domain)
}
