package com.quaranix.messenger.android.feature.channel.details.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channeldetails.ListState
import disposables.DisposableBag
import app.error.ErrorHandler
import app.repository.ChannelsDataSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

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

    /**
     * Makes [memberIds] the members of group chat [channelId] on the server: [state] goes to
     * LOADING, then DONE, or ERROR with the error passed to the handler.
     */
    fun updateMembers(channelId: String, memberIds: List<String>) {
        state.value = ListState.LOADING
        viewModelScope.launch {
            try {
                channelsRepository.updateMembers(channelId, memberIds)
                state.value = ListState.DONE
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
                state.value = ListState.ERROR
            }
        }
    }

    override fun onCleared() =
        disposables.clear()

    init {
        // The state starts as NONE, so observers get a value before any list has loaded.
        state.value = ListState.NONE
    }

}
