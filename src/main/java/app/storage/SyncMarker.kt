package app.storage

/**
 * The window of a sync that pages through the server by updatedId: [min] is the lowest and [max]
 * the highest updatedId stored so far. Kept in SharedPreferences as two longs under a key pair such
 * as "channel-sync-marker-min" / "channel-sync-marker-max" (see [SharedPreferencesHolder]).
 */
data class SyncMarker(val min: Long, val max: Long)
