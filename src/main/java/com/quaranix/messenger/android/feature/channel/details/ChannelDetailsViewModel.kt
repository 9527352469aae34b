package com.quaranix.messenger.android.feature.channel.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import app.base2.BaseViewModel
import channel.ChannelResourceMapper
import com.quaranix.beats.engage.android.R
import app.membership.LeaveKind
import app.error.ErrorHandler
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.chat.model.Channel
import app.persistence.dao.ChannelDao
import app.persistence.dao.UnreadMessageCountDao
import persistence.liveData
import app.prefs.SharedPrefsStorage
import app.repository.ChannelsDataSource as ChannelsRepository
import app.data.TranslationsRepository
import app.persistence.dao.observeObservable
import app.persistence.dao.channelMembers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Open base for the channel details screens. Subclasses reuse its DAOs, repositories and cleanup.
 */
open class ChannelDetailsViewModel(
        protected val mainScheduler: Scheduler,
        protected val channelsRepository: ChannelsRepository,
        protected val errorHandler: ErrorHandler,
        protected val sharedPrefsStorage: SharedPrefsStorage,
        protected val channelDao: ChannelDao,
        protected val unreadMessageCountDao: UnreadMessageCountDao,
        translationsRepository: TranslationsRepository,
        savedStateHandle: SavedStateHandle
) : BaseViewModel(translationsRepository) {

    protected val disposables = CompositeDisposable()
    /**
     * A missing "channelId" argument becomes an empty string rather than null.
     */
    protected val channelId: String = savedStateHandle.get<String>("channelId").orEmpty()

    val connectionState = MutableLiveData<LeaveKind>().apply { value = LeaveKind.NONE }
    /**
     * startWith(Channel.EMPTY) lets observers get a value before the database emits. LATEST keeps
     * only the newest channel when the consumer lags.
     */
    val channelLiveData = channelDao.observeChannel(channelId).map { it.firstOrNull() ?: Channel.empty }
        .startWithItem(Channel.empty)
        .toFlowable(BackpressureStrategy.LATEST)
        .liveData()
    /**
     * The resource is remapped on every channel emission, with connectionState passed along.
     */
    val channelResource = channelLiveData.switchMap {
        ChannelResourceMapper.mapChannelResource(
            it,
            connectionState,
            true
        )
    }

    val groupNameHint = liveText(R.string.messaging_group_name_hint)
    val channelDetailsTitle = liveText(R.string.messaging_channel_details)
    val leaveLabel = liveText(R.string.shared_leave)
    val maxLengthError = liveText(R.string.messaging_group_channel_max_length_error)
    val archivedMessage = liveText(R.string.messaging_channel_archived)

    /** The chat as stored, again after every change. */
    val channel: androidx.lifecycle.LiveData<Channel> get() = channelLiveData

    /** Emitting again (notifyObserver) reads the members anew. */
    val refreshTrigger = MutableLiveData(Unit)

    /** The chat's members (for a one-to-one chat also a partner who left), following every change. */
    val members: androidx.lifecycle.LiveData<List<app.chat.model.Contact>> = refreshTrigger.switchMap {
        channelDao.database.observeObservable(arrayOf("channel", "channel_contact", "contact")) {
            app.persistence.dao.ContactDao2(channelDao.database).channelMembers(channelId, sharedPrefsStorage.getUserId())
        }.toFlowable(BackpressureStrategy.LATEST).liveData()
    }

    /** Posted once the user left or archived the chat; the screen closes. */
    val channelLeft = app.analytics.SingleEventLiveData<Unit>()

    /** What went wrong, for the screen to show. */
    val errors get() = errorHandler.errors

    /**
     * Leaves the chat (when the user is its last member) or archives it for the user, on the server
     * and in the stored chats; then [channelLeft] fires.
     */
    fun leaveOrArchive() = leaveBy { channelsRepository.leaveOrArchiveChannel(channelId) }

    /** The text shown under a refused group name (too long or blank). */
    val invalidGroupName = liveText(R.string.messaging_group_name_invalid)

    /** The text [resId] for [quantity] (e.g. the number of members), in the user's language. */
    fun pluralString(resId: Int, quantity: Int): androidx.lifecycle.LiveData<String> = liveText(resId, quantity)

    /** Leaves the group chat on the server and drops it from the stored chats; then [channelLeft] fires. */
    fun leave() = leaveBy { channelsRepository.leaveChannel(channelId) }

    /** Runs [call] on the server; once it is done [channelLeft] fires, else the error handler has the failure. */
    private fun leaveBy(call: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                call()
                channelLeft.value = Unit
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    override fun onCleared() {
        // The progress indicator is dismissed before the disposables, so it does not outlive the
        // view model.
        channelResource.value?.indefiniteProgress()?.dismiss()
        disposables.dispose()
    }

}
