package com.quaranix.messenger.android.feature.channel.details.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channeldetails.ListState
import disposables.DisposableBag
import app.error.ErrorHandler
import app.repository.ChannelsDataSource

/**
 * View model for the contacts list of a group channel.
 *
 */
class ManageGroupChannelContactsListViewModel(
    val viewModelErrorHandler: ErrorHandler, val channelsRepository: ChannelsDataSource
) : ViewModel() {

    /**
     * Holds this view model's subscriptions, and onCleared disposes of them together.
     */
    val disposables = DisposableBag(0)

    val state: MutableLiveData<ListState> = MutableLiveData()

    override fun onCleared() =
        disposables.clear()

    init {
        // The state starts as NONE, so observers get a value before any list has loaded.
        state.value = ListState.NONE
    }

}
