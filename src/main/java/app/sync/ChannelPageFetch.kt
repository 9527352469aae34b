/*
 * Fetches up to 100 channels with unread state, sorted by the direction's API value and bounded by
 * optional since and until.
 */
package app.sync

class ChannelPageFetch(
	private val repository: ChannelSyncRepository,
	private val viewModel: SyncDirection,
	private val since: Long?,
	private val until: Long?
) {

	suspend fun fetch() =
		repository.coyoApi.getChannels(
			page = null,
			size = 100,
			sort = viewModel.apiValue,
			includeUnread = true,
			since = since,
			until = until
		)

}
