package com.quaranix.messenger.android.feature.channel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import audio.VoiceRecordHelper
import chat.MessageItemComparator
import com.quaranix.beats.engage.android.R
import app.base2.FeatureFlags
import app.chat.ChannelRepository
import app.chat.ContactRepository
import app.chat.MessageRepository
import app.chat.UploadRepository
import display.DisplayMode
import errors.ErrorHandler
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.Single
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.ChannelInfo
import model.MessageAttachment
import model.SyncingState
import org.joda.time.DateTime
import app.repository.ChannelsDataSource as ChannelsRepository
import app.prefs.SharedPrefsStorage
import time.TimeRenderer
import app.sync.AttachmentRepository
import app.sync.UploadManager
import translation.TranslationsRepository
import app.analytics.AnalyticsTracker
import app.analytics.ContactMatcher
import app.analytics.FileHelper
import util.Flow
import app.analytics.Tag
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ChannelViewModel(
    private val voiceRecordingFilePath: String,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val mainThreadScheduler: Scheduler,
    private val dbScheduler: Scheduler,
    private val dbExecutor: Executor,
    private val errorHandler: ErrorHandler,
    private val uniqizer: Tag,
    private val fileUploader: UploadManager,
    private val fileTransferManager: AttachmentRepository,
    private val attachmentDaoWrapper: UploadRepository,
    private val timeRenderer: TimeRenderer,
    private val contactUtils: ContactMatcher,
    private val messageDaoWrapper: MessageRepository,
    private val channelDaoWrapper: ChannelRepository,
    private val contactRepository: ContactRepository,
    private val dbDispatcher: CoroutineContext,
    private val featureManager: FeatureFlags,
    private val channelsRepository: ChannelsRepository,
    private val translationsRepository: TranslationsRepository,
    private val fileHelper: FileHelper,
    private val mixpanelManager: AnalyticsTracker,
    savedStateHandle: SavedStateHandle
) : ViewModel(), CoroutineScope {

    val channelId = savedStateHandle.get<String>("channelId") ?: ""

    /**
     * The getter re-reads job, so after onCleared swaps it, new launches run under the fresh job.
     */
    override val coroutineContext: CoroutineContext get() = (dbDispatcher + job)

    /**
     * A SupervisorJob keeps one failed upload from cancelling the other coroutines in this scope.
     */
    private var job: CompletableJob = SupervisorJob()

    val isUploading = MutableLiveData<Boolean>().apply { value = false }
    val isEnabled = MutableLiveData<Boolean>().apply { value = true }
    val recordingPath = MutableLiveData<String?>()
    /**
     * A null recordingPath falls back to voiceRecordingFilePath, so this never emits null for a
     * set path.
     */
    val recordingFileLiveData = recordingPath.map { path ->
        return@map if (path == null) {
            voiceRecordingFilePath
        } else {
            path
        }
    }
    val uploadProgress = MutableLiveData<Any>()
    val fileTooLargeEvent = MutableLiveData<Boolean>()

    /**
     * Lazy, so the paged query starts on first access; onCleared touches it and so builds it if
     * nothing has.
     */
    val lazyChannelData by lazy { messageDaoWrapper.getPagedMessages(channelId) }

    val attachmentsFlow = Flow<FileItem>()
    val recordingState = MutableLiveData<BridgeRecordingState>()

    /**
     * Repeated equal rows are dropped and bursts within 150 ms collapse to the last; LATEST keeps
     * only the newest value when the observer lags.
     */
    val channelLiveData = channelDaoWrapper.observeChannel(channelId, sharedPrefsStorage.getContactId())
        .distinctUntilChanged()
        .debounce(150L, TimeUnit.MILLISECONDS)
        .flatMap { channels -> channelsRepository.observeChannelState(channels) }
        .observeOn(mainThreadScheduler)
        .toFlowable(BackpressureStrategy.LATEST)
        .toLiveData()

    val voiceMessagesFlow = Flow<MessageItem>()

    private val recorderHelper = VoiceRecordHelper()

    fun uploadFile(isVoice: Boolean, uri: Uri) {
        // files larger than 1 GiB are rejected
        if (fileHelper.getFileSize(uri) > 1073741824L) {
            fileTooLargeEvent.value = true
        } else {
            // The id is taken before launching, so each call gets its own transfer id.
            val transferId = uniqizer.uniqueId()
            launch {
                if (isVoice) {
                    fileUploader.uploadAudioMessage(transferId, uri, channelId)
                } else {
                    fileUploader.uploadDocument(transferId, uri, channelId)
                }
            }
        }
    }

    override fun onCleared() {
        // Only an upload still flagged as running leaves its recording file to be deleted here.
        if (isUploading.value == true)
            deleteRecordingFile()
        job.cancel()

        // a fresh job keeps the scope usable after the old one was cancelled
        job = SupervisorJob()

        // Invalidating the data source stops the pages tied to it from loading further.
        lazyChannelData.value?.dataSource?.invalidate()
        recorderHelper.release()
    }

    fun deleteRecordingFile() {
        recordingFileLiveData.value?.let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
        // postValue, not setValue, so this may be called off the main thread.
        isUploading.postValue(false)
    }

    private val archivedMessage: LiveData<String> =
        translationsRepository.observeTranslation(R.string.messaging_channel_archived)

    private val noPermissionTitle: LiveData<String> =
        translationsRepository.getTranslation(R.string.shared_no_permission_title)

    fun getChannel(channelId: String) =
        channelDaoWrapper.getChannel(channelId)
            .distinctUntilChanged()
            .debounce(150L, TimeUnit.MILLISECONDS)
            .observeOn(mainThreadScheduler)
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()

    fun getContactSingle(channelId: String): Single<ChannelInfo> =
        with(this.sharedPrefsStorage.getContactId()) {
            // A blank contact id skips the session and yields an empty ChannelInfo.
            if (!isBlank()) {
                // using opens the session on subscribe and closes it on success, error or dispose.
                Single.using(
                    { channelsRepository.openSession() },
                    { session -> channelsRepository.loadChannel(session, channelId, this@with) },
                    { session -> channelsRepository.closeSession(session) }
                )
            } else {
                Single.just(ChannelInfo.empty())
            }
        }

    fun getChannelForContact(channelId: String) =
        sharedPrefsStorage.getContactId()
            .let { contactId ->
                return@let channelDaoWrapper
                    .observeChannel(channelId, contactId)
                    .map { channelWithContacts -> channelWithContacts.contacts }
                    .distinctUntilChanged()
                    .debounce(150L, TimeUnit.MILLISECONDS)
                    .observeOn(mainThreadScheduler)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .toLiveData()
            }

    /**
     * Returns the [DisplayMode] for showing the status of [item] next to [prevItem].
     */
    fun getDisplayMode(item: MessageAttachment, prevItem: MessageAttachment) = when {
        // Rules are checked top to bottom; the first match wins, and the day is compared only when
        // all fail.
        prevItem == MessageAttachment.EMPTY -> DisplayMode.AuthorAndStatus // header
        prevItem.authorId != item.authorId -> DisplayMode.AuthorAndStatus // author
        prevItem.message.type != item.message.type -> DisplayMode.AuthorAndStatus // message type
        // Unsent and failed messages always show author and status so their state stays visible.
        item.message.syncingState == SyncingState.NOT_DELIVERED -> DisplayMode.AuthorAndStatus
        item.message.syncingState == SyncingState.SENDING -> DisplayMode.AuthorAndStatus
        MessageItemComparator.isNewMessage(
            item,
            prevItem
        ) -> DisplayMode.AuthorAndStatus // is new message
        else -> { // day
            val nowPrev = timeRenderer.formatDay(DateTime(prevItem.message.timestamp))
            val nowCur = timeRenderer.formatDay(DateTime(item.message.timestamp))

            // A new day shows only the status; the same day shows nothing.
            if (nowPrev != nowCur)
                DisplayMode.Status
            else
                DisplayMode.None
        }
    }

    fun sendVoiceRecording() {
        voiceRecordingFilePath.run {
            // Nothing is sent unless recordingPath is set; the uri comes from the mapped value,
            // which equals that path here.
            recordingPath.value?.let {
                val uri = Uri.parse(recordingFileLiveData.value)
                val transferId = uniqizer.uniqueId()
                launch {
                    fileUploader.uploadVoiceMessage(
                        transferId,
                        uri,
                        it,
                        channelId,
                        true,
                    )
                }
            }
        }
    }

}
