/*
 * Groups the message repository, API interface and coroutine context into one read-only holder.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.chat.MessageRepository
import kotlin.coroutines.CoroutineContext

class MessageSyncDependencies(
    val messageDaoWrapper: MessageRepository,
    val coyoApiInterface: CoyoApiInterface,
    val dispatcher: CoroutineContext
)
