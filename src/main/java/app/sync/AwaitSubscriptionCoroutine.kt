/*
 * Extension that only runs the manager's storage cleanup.
 */
package app.sync

suspend fun ChannelSyncManager.awaitSubscription() {
    storageCleanup.runCleanup()
}
