package app.sync

import kotlinx.coroutines.delay

class FilterSyncBlock(
	private val repository: ChannelSyncManager,
	private val filters: List<String>
) {

	/**
	 * Every filter is offered to the actor before any sync starts; the syncs run one second apart.
	 */
	suspend fun run() {
		// Seed actor with filters
		for (f in filters) repository.actorChannel.trySend(Filters.Made(f))

		// Sync each filter in turn, pausing after each one
		for (f in filters) {
			repository.syncChannel(f)
			delay(1_000)
		}
	}
}
