/*
 * Adds to the shared chat-details view model a way to rename a group chat and a permission state
 * that observers can read from the start. The rename is launched in the process-wide lifecycle
 * scope, so it keeps running after this view model is cleared, and any failure goes to the
 * inherited error handler, whose errors the screen shows. On clearing, the base class's cleanup
 * runs first, then this class's own disposable set is disposed.
 */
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
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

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
    private val disposables2 = CompositeDisposable()
    /**
     * Starts at NONE, so an observer gets a value as soon as it subscribes.
     */
    val permissionState = MutableLiveData<PermissionState>().apply { value = PermissionState.NONE }

    /**
     * Renames the group to [name] on the server and in the stored chat. The screen closes at
     * once, so the request runs in the process's scope, not in this view model's; a refusal goes
     * to the error handler.
     */
    fun updateGroupName(name: String) {
        groupName = name
        androidx.lifecycle.ProcessLifecycleOwner.get().lifecycleScope.launch {
            try {
                channelsRepository.renameChannel(channelId, name)
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Cancellation is rethrown so that a cancelled coroutine stays cancelled and is
                // not handed to the error handler by the catch below.
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    override fun onCleared() {
        // The base class dismisses any indefinite progress and disposes its own set before this
        // subclass disposes its second set.
        super.onCleared()
        disposables2.dispose()
    }

}
