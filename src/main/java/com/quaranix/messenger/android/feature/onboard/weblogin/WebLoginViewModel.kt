package com.quaranix.messenger.android.feature.onboard.weblogin

import app.weblogin.LoginState
import app.weblogin.WebLoginSubmitAction
import app.push.savePushToken
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import retrofit2.HttpException

import app.repository.SocketHelper

import android.webkit.CookieManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged

import io.reactivex.rxjava3.disposables.CompositeDisposable

import app.prefs.SharedPrefsStorage

import app.datastore.SessionDataStore

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface

import app.repository.SocialReactionsRepository

import app.error.ErrorHandler

import io.reactivex.rxjava3.core.Scheduler

import app.sync.ApiContainer
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.sync.FeatureRepository

internal class WebLoginViewModel(
    val sharedPrefsStorage: SharedPrefsStorage,
    val schedulerMainThread: Scheduler,
    val apiScheduler: Scheduler,
    val apiInterface: CoyoApiInterface,
    val onboardApiInterface: OnboardApiInterface,
    val contactsInteractor: SocketHelper,
    val modelSyncer: ContactsMessagesSyncer,
    val settingsManager: ApiContainer,
    val permissionManager: FeatureRepository,
    val viewModelErrorHandler: ErrorHandler,
    val cookieManager: CookieManager,
    val socialReactionsRepository: SocialReactionsRepository,
    val sharedDataStore: SessionDataStore
) : ViewModel() {

    internal val disposables = CompositeDisposable()

    private val loginState = MutableLiveData<LoginState>().apply { value = LoginState.LOGIN }
    val loginStateLiveData = loginState.distinctUntilChanged()

    /**
     * The web sign-in page reported a signed-in user ([sso]: through an identity provider): the web
     * view's session (its cookies) becomes the app's web session; then its CSRF token, the signed-in
     * user (id, permissions), the device's registration with this installation's push token, the
     * user's contact and the models are loaded as after a password sign-in, the session is saved
     * ([WebLoginSubmitAction]), the tenant's settings and features and the user's permissions are
     * loaded, and the screen goes on to the terms. A failure goes to the error handler and the
     * page stays.
     */
    fun onWebLoginFinished(sso: Boolean) {
        // a new sign-in: earlier errors (a refused sign-in's) are over, as in the password sign-in
        viewModelErrorHandler.clear()
        sharedPrefsStorage.apiContext = "web"
        cookieManager.getCookie("https://${sharedPrefsStorage.getDomain()}")
            ?.split(";")
            ?.map { it.trim() }
            ?.filter { it.contains("=") }
            ?.forEach { sharedPrefsStorage.addCookie(it) }
        disposables.add(
            onboardApiInterface.getCsrfTokenRx()
                .flatMap { csrf ->
                    csrf.body()?.let { sharedPrefsStorage.setCsrfToken(it.token) }
                    onboardApiInterface.currentUser()
                }
                .flatMap { response ->
                    val user = response.body()
                    if (!response.isSuccessful || user == null) throw HttpException(response)
                    sharedPrefsStorage.userId = user.id
                    sharedPrefsStorage.settings.getStringSet("global_permissions").set(user.globalPermissions.toSet())
                    sharedPrefsStorage.settings.getBoolean("enforce_password_change", false).set(!sso && user.temporaryPassword == true)
                    sharedPrefsStorage.settings.getBoolean("sso_login", false).set(sso)
                    sharedPrefsStorage.setLoggedIn(true)
                    FirebaseMessaging.getInstance().savePushToken(sharedPrefsStorage).andThen(Single.defer { registerDevice() })
                }
                .flatMap { contactsInteractor.syncContacts() }
                .flatMap { modelSyncer.syncModels() }
                .observeOn(schedulerMainThread)
                .subscribe({
                    viewModelScope.launch {
                        WebLoginSubmitAction(this@WebLoginViewModel).run()
                        socialReactionsRepository.application()
                        joinAll(settingsManager.refreshSettings(), permissionManager.launchFeatureSync { com.quaranix.messenger.android.CoyoApplication.instance.scheduleTimeTracking(it == true) }, permissionManager.launchPermissionSync(), permissionManager.launchKeycloakSync())
                        loginState.value = LoginState.SUCCESS
                    }
                }, { viewModelErrorHandler.handle(it) })
        )
    }

    /** Registers this device for pushes; skipped when there is no push token or user id. */
    private fun registerDevice(): Single<Unit> {
        val userId = sharedPrefsStorage.getUserId()
        val firebaseToken = sharedPrefsStorage.getFirebaseToken()
        if (firebaseToken.isBlank() || userId.isBlank()) return Single.just(Unit)
        return apiInterface.registerDevice(userId, RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", firebaseToken)).map { }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
