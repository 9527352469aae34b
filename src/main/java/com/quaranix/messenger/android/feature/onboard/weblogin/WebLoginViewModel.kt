package com.quaranix.messenger.android.feature.onboard.weblogin

import app.weblogin.LoginState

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
     * The web sign-in page reported a signed-in user: the session (its cookies and the user id the
     * web view client stored) counts as signed in and the screen closes.
     */
    fun onWebLoginFinished() {
        sharedPrefsStorage.setLoggedIn(true)
        loginState.postValue(LoginState.SUCCESS)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
