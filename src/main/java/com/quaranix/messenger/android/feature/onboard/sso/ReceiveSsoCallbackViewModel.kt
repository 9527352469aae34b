/*
 * Completes a sign-on redirect: it parses the redirect query, exchanges the authorization code for
 * tokens, stores the session, then loads the current user and registers the device for push. A
 * successful processCallbackUri hands on to fetchUserAndRegisterDevice. Every failure on the way
 * goes through showLoginError. Results reach the screen only through errorMessage and loginState,
 * set with postValue, so they can be posted from any coroutine.
 */
package com.quaranix.messenger.android.feature.onboard.sso

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException
import app.datastore.SessionDataStore
import app.error.ErrorHandler
import kotlinx.coroutines.launch
import app.logging.Logger
import app.prefs.SharedPrefsStorage
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import ssologin.SsoLoginState
import app.sync.ApiContainer
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.sync.FeatureRepository
import java.net.URI
import app.push.savePushToken
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.rx3.await

class ReceiveSsoCallbackViewModel(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val onboardApiInterface: OnboardApiInterface,
    private val coyoApiInterface: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val permissionManager: FeatureRepository,
    private val settingsManager: ApiContainer,
    private val modelSyncer: ContactsMessagesSyncer,
    private val translationsRepository: TranslationsRepository,
    private val socialReactionsRepository: SocialReactionsRepository,
    private val sharedDataStore: SessionDataStore
) : ViewModel() {
    /**
     * String resource id of the message to show for the last failure.
     */
    val errorMessage = MutableLiveData<Int>()
    /**
     * Starts as NONE. It becomes ONBOARDING after any failure, and PROCEED only once the device is
     * registered and permissions are synced.
     */
    val loginState = MutableLiveData(SsoLoginState.NONE)

    suspend fun processCallbackUri(uri: URI) {
        // a new sign-in: an earlier refusal's error is over (as in the password sign-in), so the
        // home screen doesn't take it for an ended session
        errorHandler.clear()
        // A redirect without a query yields an empty string here.
        val queryString = uri.query ?: ""
        // key=value pairs of the redirect query
        val parameters = queryString.split('&').map { param ->
            val key = param.substringBefore('=')
            // A pair without '=' gets an empty value, and a value keeps any further '=': "a=b=c"
            // gives a to "b=c". An empty query gives a single entry with empty key and value.
            val value = param.substringAfter('=', "")
            Pair(key, value)
        }.toMap()
        val authToken = parameters["authorization_code"]
        // Only the exact text "true" counts, so "TRUE", "1" or a missing flag all fail, even when
        // a code is present.
        val isSuccess = parameters["success"] == "true"
        val errorCode = parameters["errorCode"]
        if (isSuccess && authToken != null) {
            val loginApiResponse =
                onboardApiInterface.authCodeLogin(authToken, "authorization_code")
            // A non-success response is logged with its HTTP code and message.
            if (loginApiResponse.isSuccessful()) {
                loginApiResponse.body()?.let {
                    // a token session: the app's requests go to the api context with the token
                    sharedPrefsStorage.apiContext = "api"
                    sharedPrefsStorage.accessToken = it.access_token
                    sharedPrefsStorage.refreshToken = it.refresh_token
                    sharedPrefsStorage.isLoggedIn = true
                    sharedPrefsStorage.preferences.getBoolean("sso_login", false).set(true)
                    // A separate coroutine, so fetchUserAndRegisterDevice doesn't wait for the
                    // translations to load.
                    viewModelScope.launch {
                        sharedDataStore.setToDelegateLogin()
                        translationsRepository.loadTranslations()
                    }
                    // Runs only after the tokens and logged-in flag have been written.
                    fetchUserAndRegisterDevice()
                } ?: showLoginError("Didn't receive any access/refresh token")
            } else {
                showLoginError("Error while fetching token: ${loginApiResponse.code()}: ${loginApiResponse.message()}")
            }
        } else {
            // When there is no errorCode, null is passed and the generic message is shown.
            showLoginError(errorCode)
        }
    }

    /**
     * Only "SSO_LOGIN_DENIED" and "SSO_USER_NOT_FOUND" get their own messages. Any other text,
     * such as "Couldn't fetch users/me", only goes to the log and shows the generic string. Each
     * call also reports TokenRefreshFailedException to errorHandler.
     */
    fun showLoginError(errorCode: String?) {
        Logger.error("Login failed: $errorCode")
        errorMessage.postValue(
            when (errorCode) {
                "SSO_LOGIN_DENIED" -> R.string.shared_sso_login_denied_error
                "SSO_USER_NOT_FOUND" -> R.string.shared_sso_user_not_found_error
                else -> R.string.shared_something_went_wrong
            }
        )
        errorHandler.handleError(TokenRefreshFailedException)
        loginState.postValue(SsoLoginState.ONBOARDING)
    }

    /**
     * A missing user, a blank user id or push token, or a failed registration each end in
     * showLoginError.
     */
    suspend fun fetchUserAndRegisterDevice() {
        val meResponse = coyoApiInterface.me()
        val contact = meResponse.body()
        if (!meResponse.isSuccessful() || contact == null) {
            showLoginError("Couldn't fetch users/me")
            return
        }
        sharedPrefsStorage.userId = contact.id
        // Reads back the stored id, which is then checked for blank.
        val userId = sharedPrefsStorage.userId
        // Waits until the push token is saved, so firebaseToken read next reflects it.
        FirebaseMessaging.getInstance().savePushToken(sharedPrefsStorage).await()
        val firebaseToken = sharedPrefsStorage.firebaseToken
        if (firebaseToken.isNotBlank() && userId.isNotBlank()) {
            val registerDeviceResponse = coyoApiInterface.registerDeviceAsync(
                userId,
                RegisterDeviceRequest(
                    "${Build.BRAND} ${Build.MODEL}",
                    firebaseToken
                )
            )
            if (registerDeviceResponse.isSuccessful()) {
                settingsManager.refreshSettings()
                socialReactionsRepository.refreshReactions()
                // Resets the permission data before the new sync starts, so the sync loads it
                // afresh.
                permissionManager.reset()

                val job = permissionManager.launchPermissionSync()

                // Proceed only once the permissions are loaded
                job.join()
                modelSyncer.requestSync()
                // Posted only after the permission job has finished and a sync was requested.
                loginState.postValue(SsoLoginState.PROCEED)
            } else {
                showLoginError("Couldn't register @Firebase")
            }
        } else {
            showLoginError("Couldn't register @Firebase")
        }
    }
}
