package com.quaranix.messenger.android.feature.onboard.weblogin

import app.weblogin.LoginState

import app.repository.SocketHelper

import android.webkit.CookieManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged

import ap.CompositeDisposable

import app.prefs.SharedPrefsStorage

import app.datastore.SessionDataStore

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface

import app.repository.SocialReactionsRepository

import qg.ErrorHandler

import xo.Scheduler

import app.sync.ApiContainer
import app.sync.ContactsMessagesSyncer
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

    override fun onCleared() {
        disposables.clear()
    }
}
