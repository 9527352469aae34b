package app.sync

/**
 * How a channel's messages are synced: AGGRESSIVE fetches every page until the channel is
 * complete, HESITANT fetches only the newest page and fills older ones on demand.
 */
enum class SyncMode {
    AGGRESSIVE,
    HESITANT
}
