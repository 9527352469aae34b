/*
 * Fetches up to 100 channels with unread state, sorted by updatedId descending, passing the
 * cursor's min as until when a cursor exists.
 */
package app.sync

import app.storage.SyncMarker

class LatestChannelsFetch(
	private val repository: ChannelSyncRepository,
	private val cursor: SyncMarker?,
) {
	suspend fun fetch() =
		repository.coyoApi.getChannels(
			page = null,
			size = 100,
			sort = "updatedId,DESC",
			includeUnread = true,
			since = null,
			until = cursor?.min
		)
}
