/*
 * Syncs channels from the API into local storage for a base sync repository, running fetches and
 * loads asynchronously on the given dispatcher. Stored sync markers decide whether sync is enabled
 * and active. pendingItems handles each response: it saves the returned channels, widens the
 * stored min/max sync marker and returns the saved ids, leaving out those flagged as deleted.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import app.chat.model.Channel
import app.chat.ChannelRepository
import markers.computeMarker
import network.direction
import network.hasMore
import app.prefs.SharedPrefsStorage
import app.storage.SyncMarker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import retrofit2.Response

class ChannelSyncRepository(
    internal val channelDao: ChannelRepository,
    internal val coyoApi: CoyoApiInterface,
    dispatcher: CoroutineContext,
    private val sharedPrefs: SharedPrefsStorage,
) : BaseRepository<Any>(dispatcher) {
    override fun fetchItems(
        direction: SyncDirection,
        lowestItem: Long?,
        highestItem: Long?
    ) = async { fetchChannels(direction, lowestItem, highestItem) }

    /**
     * Active when no markers exist yet or when the first marker is above -1, so a first marker of
     * -1 makes it inactive.
     */
    override fun isActive() = channelDao.syncMarkers.let { markers ->
        markers == null || markers.first > -1
    }

    /**
     * Unlike isActive, this is false while no markers are stored.
     */
    override fun isEnabled() = channelDao.syncMarkers != null

    override fun loadAll() = channelDao.syncMarkers.let { markers ->
        async { loadAllChannels(markers) }
    }

    override fun loadLatest() = channelDao.syncMarkers.let { markers ->
        async { loadLatestChannels(markers) }
    }

    override fun pendingItems(input: Response<*>): List<Any> {
        // Collects the ids of channels flagged as deleted, which are removed from the result at
        // the end.
        val pending = arrayListOf<Any>()
        val content = (input.body() as ContentResponse<ChannelResponse>?)?.content
        val saved =
            if (content != null) {
                pending.addAll(content.asSequence()
                    .filter(ChannelResponse::deleted)
                    .map(ChannelResponse::id)
                    .toList())
                // More pages only count for the marker when the response came from a backward
                // fetch.
                val hasMore = input.hasMore() &&
                        input.direction() == SyncDirection.BACKWARD
                val channels = channelDao.saveChannels(content)
                // The sync window is widened by the channels just stored.
                val previousMarker = sharedPrefs.loadSyncMarker(
                    "channel-sync-marker-min",
                    "channel-sync-marker-max"
                )
                // The previous marker is null on the first sync, and the new bounds overwrite the
                // stored pair.
                val (newMinMarker, newMaxMarker) = computeMarker(
                    currentMinMarker = previousMarker?.first,
                    currentMaxMarker = previousMarker?.second,
                    incomingChannels = channels,
                    incomingHasMore = hasMore
                )
                val newMarker = SyncMarker(newMinMarker, newMaxMarker)
                sharedPrefs.storeSyncMarker(
                    "channel-sync-marker-min",
                    "channel-sync-marker-max",
                    newMarker
                )
                channels.map(Channel::id)
            } else {
                emptyList()
            }
        // Blank and deleted ids are dropped, then the rest are sorted as strings, for example
        // saved ["b", "", "a", "c"] with pending ["c"] gives ["a", "b"].
        return saved.asSequence()
            .filter(String::isNotBlank)
            .filter { it !in pending }
            .sortedWith(compareBy { it })
            .toList()
    }
}
