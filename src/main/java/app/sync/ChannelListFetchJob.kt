/*
 * Fetches channels from the API ordered by "updatedId,ASC", passing the sync marker's max, or null
 * when there is no marker.
 */
package app.sync

import app.storage.SyncMarker

public class ChannelListFetchJob(public val dependencies: ChannelSyncRepository, public val marker: SyncMarker?) {

    public suspend fun run() =
        dependencies.coyoApi.getChannels(null, 100, "updatedId,ASC", true, marker?.max, null)
}
