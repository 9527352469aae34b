/*
 * Holds the members picked earlier, read from saved state, and shows them as a paged contact list.
 * It also holds the screen's uiState, which starts as Idle, and builds the Rx Single that creates
 * a group chat on the server and then fetches it back. The coroutine scope runs on
 * syncerDispatcher with its own supervisor job. onCleared cancels that job and clears the
 * disposables the activity adds subscriptions to.
 */
package com.quaranix.messenger.android.feature.createchannel.groupname

import app.analytics.AnalyticsTracker
import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.ChannelsDataSource as ChannelsRepository
import contacts.ContactsLivePagedListFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.error.ErrorHandler
import groupname.GroupChannelState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.chat.model.Contact
import app.prefs.SharedPrefsStorage
import contacts.selection.ObservableList
import app.sync.MessagesSyncerFactory
import kotlin.coroutines.CoroutineContext

class CreateGroupChannelViewModel @Inject constructor(
    val errorHandler: ErrorHandler,
    val channelsRepository: ChannelsRepository,
    val messagesSyncerFactory: MessagesSyncerFactory,
    val syncerDispatcher: CoroutineContext,
    contactsLivePagedListFactory: ContactsLivePagedListFactory,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mixpanelManager: AnalyticsTracker,
    savedStateHandle: SavedStateHandle
) : ViewModel(), CoroutineScope {
    val disposables = CompositeDisposable()
    /**
     * If the "contacts" key is missing, the list is empty, so the group holds only the creator.
     */
    val members: List<Contact> = savedStateHandle.get<List<Contact>>("contacts") ?: emptyList()
    val job = SupervisorJob()
    val uiState = MutableLiveData<GroupChannelState>().apply { value = GroupChannelState.Idle }
    /**
     * The members are copied into a new mutable list for the observable list, so changes there
     * leave members untouched.
     */
    val contacts = contactsLivePagedListFactory.create(ObservableList(mutableListOf(*members.toTypedArray())))

    /**
     * The SupervisorJob stops one failed coroutine from cancelling its siblings. Cancelling the
     * job in onCleared stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = syncerDispatcher + job

    override fun onCleared() {
        job.cancel()
        disposables.clear()
    }

    /**
     * Creates the group chat [name] of the current user [userId] and [members] on the server, then
     * loads it into the database; emits the stored chat (a refused request fails with its HTTP error).
     */
    /** Delivers results on the main thread (the screen's state is set there). */
    private val mainThread = io.reactivex.rxjava3.schedulers.Schedulers.from { task: Runnable ->
        android.os.Handler(android.os.Looper.getMainLooper()).post(task)
    }

    fun createGroupChannel(userId: String, name: String, members: List<Contact>): io.reactivex.rxjava3.core.Single<app.chat.model.Channel> {
        // The creator goes first and duplicates are dropped. For example, user "a" with members a
        // and b gives ["a", "b"].
        val request = com.quaranix.messenger.android.io.model.send.CreateChannelRequest(
            creatorId = userId,
            name = name,
            type = com.quaranix.messenger.android.io.persistence.data.ChannelType.GROUP,
            memberIds = (listOf(userId) + members.map { it.id }).distinct(),
        )
        // A failed status or an empty body becomes an HttpException, so the Single errors instead
        // of emitting. Otherwise the new id is used to fetch the stored channel.
        return channelsRepository.api.createChannel(request)
            .map { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
                body.id
            }
            .flatMap { channelId -> channelsRepository.getApiNetObservable(channelId) }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(mainThread)
    }
}
