package app.sync

import app.chat.model.MessagesSyncMarker
import app.storage.SyncMarker

/**
 * The server calls behind the channel and message syncs, each made by its request class.
 */

/** One page of channels in [direction] within the since/until window. */
internal suspend fun ChannelSyncRepository.fetchChannels(
    direction: SyncDirection,
    lowestItem: Long?,
    highestItem: Long?
) = ChannelPageFetch(this, direction, lowestItem, highestItem).fetch()

/** The full load: channels newest first, below the oldest one already stored. */
internal suspend fun ChannelSyncRepository.loadAllChannels(markers: Pair<Long, Long>?) =
    LatestChannelsFetch(this, markers?.let { SyncMarker(it.first, it.second) }).fetch()

/** The latest changes: channels updated after the newest one already stored. */
internal suspend fun ChannelSyncRepository.loadLatestChannels(markers: Pair<Long, Long>?) =
    ChannelListFetchJob(this, markers?.let { SyncMarker(it.first, it.second) }).run()

/** The full load of a channel's messages: older ones, below the lowest updatedId synced. */
internal suspend fun ChannelMessageSource.loadAllPage(marker: MessagesSyncMarker) =
    FetchMessagesPage(this, LoadDirection.BACKWARD, null, marker.minLastSyncedUpdatedId.takeIf { it > 0 })()

/** The latest messages of a channel: newer ones, above the highest updatedId synced. */
internal suspend fun ChannelMessageSource.loadLatestPage(marker: MessagesSyncMarker) =
    FetchMessagesPage(this, LoadDirection.FORWARD, marker.maxLastSyncedUpdatedId.takeIf { it > 0 }, null)()
