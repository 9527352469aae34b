package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import app.chat.model.Contact as ContactEntity
import app.chat.MessageRepository
import storagecleanup.StorageCleaner
import app.error.ErrorHandler
import app.sync.SyncMode.AGGRESSIVE
import app.sync.SyncMode.HESITANT
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.core.Single

class ChannelSyncManager(
    private val syncerDispatcher: CoroutineContext,
    private val channelSyncer: ChannelSyncer,
    private val contactsSyncer: ContactsSyncer,
    private val zippedContactsSyncer: ZippedContactsSyncer,
    internal val errorHandler: ErrorHandler,
    internal val sharedPrefsStorage: SharedPrefsStorage,
    internal val messagesSyncerFactory: MessagesSyncerFactory,
    internal val messageDaoWrapper: MessageRepository,
    internal val storageCleanup: StorageCleaner
) : CoroutineScope {

    internal var job: CompletableJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = syncerDispatcher.plus(job)

    internal val contactsSyncing = MutableLiveData<Boolean>().apply {
        value = false
    }
    internal val channelsSyncing = MutableLiveData<Boolean>().apply {
        value = false
    }
    private val activeChannelIds = mutableSetOf<String>()
    private val activeChannelIdsLive = MutableLiveData<Set<String>>().apply {
        value = activeChannelIds
    }
    private val activeChannelIdsCount = activeChannelIdsLive.map { it.size }

    private val combinedSyncState = MediatorLiveData<Boolean>().apply {
        addSource(activeChannelIdsCount) { count ->
            value = count > 0 || contactsSyncing.value == true
        }
        addSource(contactsSyncing) { syncing ->
            value = syncing || (activeChannelIdsCount.value ?: 0) > 0
        }
    }

    private val syncMode = HESITANT

    @Synchronized
    fun reset() {
        // The old job is cancelled before it is replaced, so coroutines started from either actor
        // stop; the coroutineContext getter picks up the new job for actors built after this
        // point.
        job.cancel()
        job = SupervisorJob()
        signalChannel?.close()
        signalChannel = null
        actorChannel = actor(capacity = Channel.UNLIMITED) { processSyncRequests() }
        synchronized(activeChannelIds) {
            activeChannelIds.clear()
            // postValue is used because reset() can run off the main thread; observers get the cleared
            // set.
            activeChannelIdsLive.postValue(activeChannelIds.toSet())
        }
    }

    /**
     * Stops every running sync (used when the web socket disconnects); a later requestSync()
     * starts afresh.
     */
    fun stop() = reset()

    var actorChannel: SendChannel<Any> = actor(capacity = Channel.UNLIMITED) { processSyncRequests() }

    @Synchronized
    fun requestSync() {
        if (signalChannel == null) {
            // Conflated capacity merges requests that arrive while a sync is running into one
            // pending signal, so a burst of requestSync calls leads to at most one follow-up full
            // sync.
            signalChannel = actor<Unit>(capacity = Channel.CONFLATED) { for (signal in channel) syncChannels() }
        }
        signalChannel?.trySend(Unit)
    }

    private var signalChannel: SendChannel<Unit>? = null

    /** Whether a full channel sync or a contact sync is running; each clears channelsSyncing only when the other is not. */
    @Volatile private var channelSyncRunning = false
    @Volatile private var contactSyncRunning = false

    internal suspend fun syncContacts() {
        contactSyncRunning = true
        contactsSyncing.postValue(true)
        val channel = contactsSyncer.runSyncContacts(job)
        try {
            for (contacts in channel) {
                // drained until the contacts syncer is done
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so that reset() can stop the coroutine; any other failure
            // is passed to the error handler and the loop ends.
            throw ex
        } catch (t: Throwable) {
            errorHandler.handle(t)
        } finally {
            contactSyncRunning = false
            contactsSyncing.postValue(false)
            // ContactSyncTask raised channelsSyncing before this sync.
            if (!channelSyncRunning) channelsSyncing.postValue(false)
        }
    }

    private suspend fun syncChannels() {
        channelSyncRunning = true
        channelsSyncing.postValue(true)
        try {
            // A full channel sync is skipped while contacts sync or any channel is active;
            // channelsSyncing is not one of the sources of the combined state, so it does not block
            // this check.
            if (combinedSyncState.value != true) {
                ChatSyncLoop(this)()
            }
        } finally {
            channelSyncRunning = false
            if (!contactSyncRunning) channelsSyncing.postValue(false)
        }
    }

    internal suspend fun processSyncRequests() {
        contactSyncRunning = true
        val ziZis: ZippedContactsSyncer = zippedContactsSyncer
        // The zipped syncer gets the current job so that reset() also cancels its work, since
        // reset() replaces job with a new SupervisorJob.
        ziZis.job = job
        val channel = Channel<ContactEntity>()
        ziZis.launch(ziZis.coroutineContext) {
            ziZis.run(channel)
        }
        try {
            for (contact in channel) {
                // drained until the zipped contacts sync is done
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: ZippedContactSyncNotAvailableException) {
            timber.log.Timber.d("Doing classic REST sync for contacts")
            syncContacts()
        } catch (e: Throwable) {
            errorHandler.handle(e)
        } finally {
            contactSyncRunning = false
            if (!channelSyncRunning) channelsSyncing.postValue(false)
        }
    }

    internal suspend fun syncChannelMessages(channelId: String) {
        val syncer = when (syncMode) {
            AGGRESSIVE -> messagesSyncerFactory.create(
                channelId,
                AGGRESSIVE
            )
            HESITANT ->
                messagesSyncerFactory.create(channelId, HESITANT)
        }
        syncMessages(channelId, syncer)
    }

    internal suspend fun syncMessages(
        channelId: String,
        source: ChannelMessageSource
    ) {
        timber.log.Timber.d("Start syncing messages for channel $channelId")
        val channel = source.run(job)
        try {
            for (messages in channel) {
                // drained until the messages syncer is done
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (t: Throwable) {
            errorHandler.handle(t)
        } finally {
            // Sent in finally so that a MessageSyncDone is queued whether the messages sync ends,
            // fails, or is cancelled.
            actorChannel.trySend(MessageSyncDone(channelId))
            timber.log.Timber.d("Message sync done for channel $channelId")
        }
    }

    /** True while contacts or any channel's messages are being synced. */
    val updating: LiveData<Boolean>
        get() = combinedSyncState

    /** True while a full sync of the channel list or the contacts runs. */
    val syncEvents: LiveData<Boolean>
        get() = channelsSyncing

    /** The ids of the channels whose messages are being synced right now. */
    val activeChannelIdsLiveData: LiveData<Set<String>>
        get() = activeChannelIdsLive

    /** Starts a full sync (contacts, channels, messages). */
    fun sync() = requestSync()

    /**
     * Starts a full sync after a sign-in: the contacts (from the ZIP directory where the tenant
     * has one, else over REST; see [ContactSyncTask]) and the channels; completes once both are
     * requested.
     */
    fun syncModels(): Single<Unit> = Single.fromCallable {
        launch { ContactSyncTask(this@ChannelSyncManager).sync() }
        requestSync()
    }

    /**
     * Runs the storage cleanup in the background once the app is back in the foreground; the
     * following syncs store fresh files again.
     */
    fun subscribeWhenLoaded() {
        launch { awaitSubscription() }
    }

    /** Syncs the messages of one channel in the background, marking it active meanwhile. */
    fun syncChannel(channelId: String) {
        launch {
            synchronized(activeChannelIds) {
                activeChannelIds.add(channelId)
                activeChannelIdsLive.postValue(activeChannelIds.toSet())
            }
            try {
                syncChannelMessages(channelId)
            } finally {
                synchronized(activeChannelIds) {
                    activeChannelIds.remove(channelId)
                    activeChannelIdsLive.postValue(activeChannelIds.toSet())
                }
            }
        }
    }

    /** What [ChatSyncLoop] runs the channel sync with: the permissions, the channel sync, the channels. */
    internal val settings get() = sharedPrefsStorage
    internal val syncCoordinator get() = channelSyncer
    internal val channelResolver get() = channelSyncer

    /** Syncs the messages of [channelIds] one after another ([FilterSyncBlock]). */
    internal suspend fun startSync(channelIds: List<String>) = FilterSyncBlock(this, channelIds).run()

    /** Syncs only the newest page of a channel's messages. */
    suspend fun syncFirstPage(channelId: String) {
        syncMessages(channelId, messagesSyncerFactory.create(channelId, HESITANT))
    }
}
