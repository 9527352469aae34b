package com.quaranix.messenger.android.feature.channel

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.paging.PagedList
import app.analytics.SingleEventLiveData
import app.chat.model.FileUpload
import app.chat.model.Message
import app.persistence.dao.observe
import app.prefs.ChannelMessageItem
import app.util.UiMessenger
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.persistence.data.Attachment
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import persistence.liveData as toLiveData
import audio.VoiceRecordHelper
import chat.MessageItemComparator
import com.quaranix.beats.engage.android.R
import app.base2.FeatureFlags
import app.chat.ChannelRepository
import app.chat.ContactRepository
import app.chat.MessageRepository
import app.chat.UploadRepository
import display.DisplayMode
import app.error.ErrorHandler
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retryWhen
import model.ChannelInfo
import app.chat.model.MessageContactAttachment as MessageAttachment
import app.chat.model.SyncingState
import org.joda.time.DateTime
import app.repository.ChannelsDataSource as ChannelsRepository
import app.prefs.SharedPrefsStorage
import app.time.TimeRenderer
import app.prefs.toV3
import app.sync.AttachmentRepository
import app.sync.UploadManager
import app.data.TranslationsRepository
import app.analytics.AnalyticsTracker
import app.analytics.ContactMatcher
import app.analytics.FileHelper
import app.analytics.Uniqizer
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
    val errorHandler: ErrorHandler,
    private val uniqizer: Uniqizer,
    private val fileUploader: UploadManager,
    private val fileTransferManager: AttachmentRepository,
    private val attachmentDaoWrapper: UploadRepository,
    private val timeRenderer: TimeRenderer,
    private val contactUtils: ContactMatcher,
    private val messageDaoWrapper: MessageRepository,
    private val channelDaoWrapper: ChannelRepository,
    private val contactRepository: ContactRepository,
    private val dbDispatcher: CoroutineContext,
    val featureManager: FeatureFlags,
    private val channelsRepository: ChannelsRepository,
    private val translationsRepository: TranslationsRepository,
    private val fileHelper: FileHelper,
    private val mixpanelManager: AnalyticsTracker,
    private val uiMessengerFactory: UiMessenger,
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

    /** A voice recording that could not be made or stored; [recordingFileLiveData] fails with it. */
    val recordingError = MutableLiveData<Throwable>()
    /**
     * A null recordingPath falls back to voiceRecordingFilePath, so this never emits null for a
     * set path.
     */
    val recordingFileLiveData: LiveData<Result<String>> = MediatorLiveData<Result<String>>().apply {
        addSource(recordingPath) { path ->
            value = Result.success(
                if (path == null) {
                    voiceRecordingFilePath
                } else {
                    path
                }
            )
        }
        addSource(recordingError) { error -> value = Result.failure(error) }
    }
    val uploadProgress = MutableLiveData<Any>()
    val fileTooLargeEvent = MutableLiveData<Boolean>()

    /**
     * Lazy, so the paged query starts on first access; onCleared touches it and so builds it if
     * nothing has.
     */
    val lazyChannelData by lazy { messageDaoWrapper.getPagedMessages(channelId) }

    val attachmentsFlow = MutableLiveData<FileItem>()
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

    val voiceMessagesFlow = MutableLiveData<MessageItem>()

    private val recorderHelper = VoiceRecordHelper()

    fun uploadFile(isVoice: Boolean, uri: Uri) {
        // files larger than 1 GiB are rejected
        if (fileHelper.getFileSize(uri) > 1073741824L) {
            fileTooLargeEvent.value = true
            // The screen shows its snackbar messages; this tells the user why nothing was attached.
            snackbarMessages.value = R.string.message_file_size
        } else {
            // The id is taken before launching, so each call gets its own transfer id.
            val transferId = uniqizer.generateId()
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
        disposables.clear()

        // a fresh job keeps the scope usable after the old one was cancelled
        job = SupervisorJob()

        // Invalidating the data source stops the pages tied to it from loading further.
        lazyChannelData.value?.dataSource?.invalidate()
        recorderHelper.release()
    }

    fun deleteRecordingFile() {
        currentRecordingPath().let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
        // postValue, not setValue, so this may be called off the main thread.
        isUploading.postValue(false)
        isRecording.postValue(false)
    }

    private val archivedMessage: LiveData<String> =
        translationsRepository.observeString(R.string.messaging_channel_archived)

    private val noPermissionTitle: LiveData<String> =
        translationsRepository.observeString(R.string.shared_no_permission_title)

    fun getChannel(channelId: String) =
        channelDaoWrapper.getChannel(channelId).toV3()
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
        isRecording.value = false
        voiceRecordingFilePath.run {
            // Nothing is sent unless recordingPath is set; the uri comes from the mapped value,
            // which equals that path here.
            recordingPath.value?.let {
                val uri = Uri.parse(currentRecordingPath())
                val transferId = uniqizer.generateId()
                launch {
                    fileUploader.uploadVoiceMessage(
                        transferId,
                        uri,
                        it,
                        channelId,
                        true,
                    )
                    // The voice message goes out by itself once its file reached the server; a
                    // failed upload stays in the strip, where a tap tries it again.
                    val uploads = attachmentDaoWrapper.fileUploadDao
                    while (true) {
                        when (uploads.getById(transferId)?.uploadState ?: return@launch) {
                            UploadState.UPLOADED -> break
                            UploadState.ERROR -> return@launch
                            else -> kotlinx.coroutines.delay(500L)
                        }
                    }
                    send("", null)
                }
            }
        }
    }

    /** Mutes the chat [channelId] when it is not muted, else unmutes it; completes once the server took it. */
    fun toggleMute(channelId: String) = channelsRepository.toggleMute(channelId)

    /** Pins this chat to the top of the chat list. */
    fun pinChannel() {
        launch { channelsRepository.pinChannel(channelId) }
    }

    /** Unpins this chat from the top of the chat list. */
    fun unpinChannel() {
        launch { channelsRepository.unpinChannel(channelId) }
    }

    /** The file the voice recording is written to. */
    private fun currentRecordingPath(): String = recordingPath.value ?: voiceRecordingFilePath

    private val disposables = CompositeDisposable()

    /** The text searched for in the chat (empty: no search). */
    val searchQuery = MutableLiveData("")

    /**
     * The chat's messages, newest first, as the message list pages them; while a search text is
     * typed, only those whose text holds it.
     */
    val messages: LiveData<PagedList<MessageAttachment>> by lazy {
        searchQuery.distinctUntilChanged().switchMap { text ->
            if (text.isBlank()) lazyChannelData else messageDaoWrapper.searchPagedMessages(channelId, text)
        }
    }

    /** Messages (string ids) the screen shows in a snackbar. */
    val snackbarMessages = SingleEventLiveData<Int>()

    /** Shows the screen's messages and dialogs in the app's language. */
    val uiMessenger: UiMessenger
        get() = uiMessengerFactory

    /** What is typed in the chat box. */
    val messageText = MutableLiveData<String>("")

    /** The message being answered (shown in the reply bar), or null. */
    val replyingToMessage = MutableLiveData<ChannelMessageItem?>(null)

    /** Whether a voice message is being recorded. */
    val isRecording = MutableLiveData<Boolean>(false)

    /** Whether the user allowed recording audio (set from the permission answer). */
    val voiceMessagePermissionGranted = MutableLiveData<Boolean>()

    /** Posted when the list should jump to the newest message (after sending). */
    val scrollToLatest = SingleEventLiveData<Unit>()

    /** Posted once the user left or archived the chat; the screen closes. */
    val channelLeft = SingleEventLiveData<Unit>()

    /** Posted when a chat member's profile can't be opened. */
    val contactUnavailable = SingleEventLiveData<Unit>()

    /**
     * Asks the screen to confirm leaving or archiving the chat: true when the user is its last
     * member (leave), false otherwise (archive).
     */
    val leaveOrArchiveRequest = SingleEventLiveData<Boolean>()

    /** Loads chat [channelId] from the server into the database (the screen shows the stored one). */
    fun loadChannel(channelId: String) {
        disposables.add(
            channelsRepository.getApiNetObservable(channelId)
                .subscribeOn(dbScheduler)
                .subscribe({ }, { error -> errorHandler.handle(error) })
        )
    }

    /** The uploads of chat [channelId] not yet sent with a message, refreshed on every change. */
    fun getPendingUploads(channelId: String): Flowable<List<FileUpload>> {
        val dao = attachmentDaoWrapper.fileUploadDao
        return dao.database.observe(arrayOf("attachment_upload", "file_upload")) {
            dao.getPendingUploads(channelId).map { it.fileUpload }
        }
    }

    /**
     * A tap on a pending upload: a failed one is tried again, a finished one is taken off the
     * message being written (deleted), a running one is cancelled and removed.
     */
    fun onUploadClicked(upload: FileUpload) {
        when (upload.uploadState) {
            UploadState.ERROR -> attachmentDaoWrapper.resumeUpload(upload)
            UploadState.UPLOADED -> upload.id?.let { id -> launch { attachmentDaoWrapper.deleteUpload(id) } }
            else -> {
                fileUploader.cancelUpload(upload)
                upload.id?.let { attachmentDaoWrapper.cancelUpload(it) }
            }
        }
    }

    /** Cancels the running upload of a message's [attachment]. */
    fun cancelUpload(attachment: Attachment, owner: LifecycleOwner) {
        disposables.add(
            attachmentDaoWrapper.observeFileUpload(attachment.id)
                .firstElement()
                .observeOn(mainThreadScheduler)
                .subscribe({ upload ->
                    if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        fileUploader.cancelUpload(upload)
                        upload.id?.let { attachmentDaoWrapper.cancelUpload(it) }
                    }
                }, { error -> errorHandler.handle(error) })
        )
    }

    /** Removes the upload of a message's [attachment] (a failed one the user dismissed). */
    fun deleteUpload(attachment: Attachment) {
        disposables.add(
            attachmentDaoWrapper.observeFileUpload(attachment.id)
                .firstElement()
                .observeOn(dbScheduler)
                .subscribe({ upload ->
                    upload.id?.let { attachmentDaoWrapper.deleteUpload(it) }
                }, { error -> errorHandler.handle(error) })
        )
    }

    /** Starts ([replying] true, with [message]) or ends answering a message. */
    fun prepareMessageState(replying: Boolean, message: ChannelMessageItem?) {
        replyingToMessage.value = if (replying) message else null
    }

    /**
     * Sends what is typed (with the chat's pending uploads), as an answer while one is prepared:
     * the message is stored as sending and handed to the server; the box and reply bar clear.
     */
    fun sendMessage() {
        val text = messageText.value?.trim().orEmpty()
        val replyTo = replyingToMessage.value?.message?.serverId
        launch {
            if (text.isEmpty() && attachmentDaoWrapper.fileUploadDao.getPendingUploads(channelId).isEmpty()) return@launch
            messageText.postValue("")
            replyingToMessage.postValue(null)
            send(text, replyTo)
        }
    }

    /**
     * Stores a message with [text] (none when empty) and the chat's pending uploads as sending
     * and hands it to the server, as an answer to [replyTo] when given.
     */
    private suspend fun send(text: String, replyTo: String?) {
        try {
            val message = Message(
                id = uniqizer.generateId(),
                channelId = channelId,
                message = text.ifEmpty { null },
                created = System.currentTimeMillis(),
                contact = sharedPrefsStorage.getContactId(),
            )
            messageDaoWrapper.assignUploadsToMessage(message)
            scrollToLatest.postValue(Unit)
            mixpanelManager.trackEvent("send_message", org.json.JSONObject().put("type", if (replyTo != null) "reply" else "simple"))
            // A failed send is shown as not delivered and tried again, ever later (RetryDelay).
            kotlinx.coroutines.flow.flow { emit(channelsRepository.sendMessage(message, replyTo)) }
                .retryWhen { cause, attempt -> retryDelay(this, cause, attempt) }
                .collect()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /** Deletes the user's message [serverId] on the server (the pressed message's actions). */
    fun deleteMessage(serverId: String) {
        launch {
            try {
                channelsRepository.deleteMessage(channelId, serverId)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    /** How long a failed send waits before it is tried again. */
    private val retryDelay = app.channel.ui.RetryDelay()

    /**
     * Tells the server the chat was read up to message [lastReadId]; once it took it, the chat
     * list's unread count of this chat is 0.
     */
    fun markAsRead(lastReadId: String) {
        disposables.add(
            channelsRepository.api.markChannelRead(channelId, lastReadId)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    if (response.isSuccessful) channelDaoWrapper.saveUnreadMessageCount(
                        app.chat.model.ChannelUnreadCount(0L, channelId, sharedPrefsStorage.getUserId())
                    )
                }, { error -> Timber.w(error) })
        )
    }

    /** The stored draft of chat [channelId] (what was typed but not sent), or null. */
    fun observeDraft(channelId: String): LiveData<String?> = channelDaoWrapper.observeDraft(channelId).asLiveData()

    /** Stores [text] as the draft of chat [channelId]. */
    fun saveDraft(channelId: String, text: String) {
        launch { channelDaoWrapper.saveDraft(text, channelId) }
    }

    /** Leaves chat [channelId] (when the user is its last member) or archives it; the screen closes. */
    fun leaveOrArchiveChannel(channelId: String) {
        launch {
            try {
                channelsRepository.leaveOrArchiveChannel(channelId)
                channelLeft.postValue(Unit)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }
}
