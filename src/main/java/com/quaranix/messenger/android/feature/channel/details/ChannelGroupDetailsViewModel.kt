package com.quaranix.messenger.android.feature.channel.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import details.PermissionState
import app.error.ErrorHandler
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.persistence.dao.ChannelDao
import app.persistence.dao.UnreadMessageCountDao
import app.prefs.SharedPrefsStorage
import app.repository.ChannelsDataSource as ChannelsRepository
import app.data.TranslationsRepository

/**
 * Group variant of the details view model. Its channelId, DAOs and cleanup come from
 * ChannelDetailsViewModel.
 */
class ChannelGroupDetailsViewModel constructor(
        mainScheduler: Scheduler,
        channelsRepository: ChannelsRepository,
        errorHandler: ErrorHandler,
        sharedPrefsStorage: SharedPrefsStorage,
        channelDao: ChannelDao,
        unreadMessageCountDao: UnreadMessageCountDao,
        translationsRepository: TranslationsRepository,
        savedStateHandle: SavedStateHandle
) : ChannelDetailsViewModel(
        mainScheduler,
        channelsRepository,
        errorHandler,
        sharedPrefsStorage,
        channelDao,
        unreadMessageCountDao,
        translationsRepository,
        savedStateHandle
) {

    private var groupName: String? = null
    /**
     * This is kept separate from the base class's disposables. It is disposed in onCleared after
     * super has disposed those.
     */
    private val disposables2 = CompositeDisposable()
    /**
     * Starts at NONE until a permission state is posted.
     */
    val permissionState = MutableLiveData<PermissionState>().apply { value = PermissionState.NONE }

    override fun onCleared() {
        super.onCleared()
        disposables2.dispose()
    }

}
