package com.quaranix.messenger.android.feature.createchannel.single

import androidx.lifecycle.ViewModel
import app.repository.ChannelsDataSource as ChannelsRepository
import app.analytics.AnalyticsTracker
import app.analytics.SingleEventLiveData
import createchannel.contacts.ChannelCreated
import createchannel.contacts.ContactsChosenState
import createchannel.contacts.ContactsState
import createchannel.contacts.IdleState
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import app.chat.model.Contact
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import io.reactivex.rxjava3.core.Scheduler

class CreateChannelContactsListViewModel(
    private val mainScheduler: Scheduler,
    val viewModelErrorHandler: ErrorHandler,
    val channelsRepository: ChannelsRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    val mixpanelManager: AnalyticsTracker
) : ViewModel() {

    val disposables = CompositeDisposable()
    /** Idle, creating the chat (a contact was chosen), or the created chat to open. */
    val contactsState = SingleEventLiveData<ContactsState>()

    /** The screen starts idle: nothing is being created. */
    init {
        contactsState.setValue(IdleState)
    }

    /**
     * Opens the one-to-one chat with [contact]: the server creates it (or gives the existing one),
     * it is stored, and [ChannelCreated] carries it; a failure goes to the error handler and the
     * screen is idle again.
     */
    fun createChannel(contact: Contact) {
        contactsState.value = ContactsChosenState
        val userId = sharedPrefsStorage.getUserId()
        val request = CreateChannelRequest(
            creatorId = userId,
            name = null,
            type = ChannelType.SINGLE,
            memberIds = listOf(userId, contact.id).distinct(),
        )
        disposables.add(
            channelsRepository.api.createChannel(request)
                .map { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw HttpException(response)
                    body.id
                }
                .flatMap { channelId -> channelsRepository.getApiNetObservable(channelId) }
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe({ channel ->
                    contactsState.value = ChannelCreated(channel)
                }, { error ->
                    viewModelErrorHandler.handle(error)
                    contactsState.value = IdleState
                })
        )
    }

    /**
     * Clearing the disposables when the view model is cleared stops pending subscriptions from
     * outliving the screen.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
