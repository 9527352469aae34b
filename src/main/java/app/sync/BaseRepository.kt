package app.sync

/**
 * The paging sync driver under the name the channel and contact syncs use: it is
 * [SyncCoordinator], with [T] the type of the items one page stores.
 */
typealias BaseRepository<T> = SyncCoordinator<T>
