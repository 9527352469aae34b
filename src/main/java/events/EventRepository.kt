package events

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * The events: what [EventDataSource] reads, plus the server API and the memory database whose
 * `event` and `eventRemoteKeys` tables cache the paged event lists (filled by the list screen's
 * remote mediator from [api] into [database]).
 */
interface EventRepository : EventDataSource {
    val api: CoyoApiInterface
    val database: CoyoMemoryDatabase
}
