package markers

import app.sync.UpdatedIdProvider

/**
 * Sync markers: the window [min, max] of updatedIds a sync has stored. A min of -1 says that
 * paging backward has reached the oldest item, so there is nothing more to fetch below it.
 */

/** Marker value of a backward sync that has reached the end. */
const val SYNC_COMPLETE = -1L

/**
 * The channel (or contact) marker after storing [incomingChannels]: the window widens to the
 * lowest and highest updatedId seen. When the page came from a backward sync that has no more
 * pages ([incomingHasMore] false), the lower end is marked complete.
 */
fun computeMarker(
    currentMinMarker: Long?,
    currentMaxMarker: Long?,
    incomingChannels: List<UpdatedIdProvider>,
    incomingHasMore: Boolean
): Pair<Long, Long> = widen(currentMinMarker, currentMaxMarker, incomingChannels, !incomingHasMore)

/**
 * A channel's message marker after storing the messages in [messages]; in a backward sync
 * ([isBackwardSync]) the lower end moves to the lowest updatedId stored.
 */
fun createOrUpdate(
    lastSyncedUpdatedId: Long?,
    maxLastSyncedUpdatedId: Long?,
    messages: List<UpdatedIdProvider>,
    isBackwardSync: Boolean
): Pair<Long, Long> {
    val ids = messages.map { it.updatedId }
    val max = listOfNotNull(maxLastSyncedUpdatedId, ids.maxOrNull()).maxOrNull() ?: Long.MIN_VALUE
    val min = when {
        lastSyncedUpdatedId == SYNC_COMPLETE -> SYNC_COMPLETE
        isBackwardSync -> listOfNotNull(lastSyncedUpdatedId?.takeIf { it > SYNC_COMPLETE }, ids.minOrNull()).minOrNull()
            ?: SYNC_COMPLETE
        else -> lastSyncedUpdatedId ?: ids.minOrNull() ?: Long.MIN_VALUE
    }
    return min to max
}

private fun widen(
    currentMin: Long?,
    currentMax: Long?,
    incoming: List<UpdatedIdProvider>,
    lowerEndReached: Boolean
): Pair<Long, Long> {
    val ids = incoming.map { it.updatedId }
    val max = listOfNotNull(currentMax, ids.maxOrNull()).maxOrNull() ?: Long.MIN_VALUE
    val min = if (lowerEndReached || currentMin == SYNC_COMPLETE) {
        SYNC_COMPLETE
    } else {
        listOfNotNull(currentMin?.takeIf { it > SYNC_COMPLETE }, ids.minOrNull()).minOrNull() ?: Long.MIN_VALUE
    }
    return min to max
}
