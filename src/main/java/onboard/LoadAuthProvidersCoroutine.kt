package onboard

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.io.network.exceptions.BackendVersionNotSupportedException
import java.io.File
import java.io.IOException
import onboarding.OnboardingPage

// Checks the backend, resets local data and publishes the available auth providers;
// on any failure the domain is cleared and onResult receives true unless checkBlockedError shows it.
suspend fun OnboardingViewModel.loadAuthProviders(cacheDir: File, onResult: (Boolean) -> Unit) {
    // Both network calls run before any local data is cleared, so a failed check leaves the stored
    // login intact.
    try {
        val checker = this.interactor
        val supported = checker.checkBackendVersion()
        if (!supported) throw BackendVersionNotSupportedException
        val ssoSettings = checker.onboardApi.getSsoSettings()
        val authResponse = checker.onboardApi.authProviders()
        if (!authResponse.isSuccessful) throw IOException("Couldn't fetch auth providers")
        this.launchClear()
        val prefs = this.sharedPrefsStorage
        prefs.clearSession()
        this.sharedDataStore.clear()
        prefs.clearCachedData()
        // SSO callbacks are enabled only when the SSO settings call succeeded and lists the ENGAGE
        // client type; a failed call disables them.
        val isEngage = ssoSettings.isSuccessful && ssoSettings.body()?.supportedClientTypes?.contains("ENGAGE") == true
        prefs.ssoCallbackSupported = isEngage
        prefs.clearUserData()
        this.webStorage.deleteAllData()
        cacheDir.deleteRecursively()
        prefs.clearTokens()
        val list = authResponse.body()?.toMutableList()
        if (list != null) {
            // The provider with this slug is dropped so it is never offered as a login choice.
            val provider = list.firstOrNull { it.slug == "passwort-verwalten" }
            provider?.let { list.remove(it) }
        }
        val action = { }
        this.permissionManager.publishResult(action)
        // A null provider list is published unchanged when the response body is empty.
        this.providersLiveData.postValue(list)
        this.pageLiveData.postValue(OnboardingPage.SHOW_LOGIN)
    } catch (e: Throwable) {
        this.isLoading.postValue(false)
        // Failures that checkBlockedError doesn't show are reported as true and the domain is blanked in both prefs and the session
        // store, so the domain must be entered again.
        if (!checkBlockedError(e)) onResult(true)
        this.sharedPrefsStorage.setDomain("")
        this.sharedDataStore.setDomain("")
    }
}
