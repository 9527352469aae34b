package com.quaranix.messenger.android.feature.createchannel.single

import androidx.lifecycle.ViewModel
import app.repository.ChannelsDataSource as ChannelsRepository
import app.analytics.AnalyticsTracker
import app.analytics.SingleEventLiveData
import createchannel.LoadingState
import disposables.CompositeDisposable
import errors.ErrorHandler
import app.prefs.SharedPrefsStorage
import schedulers.Scheduler

class CreateChannelContactsListViewModel(
    mainScheduler: Scheduler,
    val viewModelErrorHandler: ErrorHandler,
    val channelsRepository: ChannelsRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mixpanelManager: AnalyticsTracker
) : ViewModel() {

    val disposables = CompositeDisposable(0)
    val contactsState = SingleEventLiveData<LoadingState<List<User>>>()

    /**
     * Starts in Loading so observers see a loading state before any contacts arrive.
     */
    init {
        contactsState.value = LoadingState.Loading
    }

    /**
     * Clearing the disposables when the view model is cleared stops pending subscriptions from
     * outliving the screen.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
