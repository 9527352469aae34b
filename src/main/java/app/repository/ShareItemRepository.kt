package app.repository

import app.chat.model.TimelineItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The item the share screen shares, read from the server.
 */
class ShareItemRepository(private val api: CoyoApiInterface) {

    /** The timeline item [itemId] as the server has it; null when it can't be read. */
    suspend fun getItem(itemId: String): TimelineItem? = withContext(Dispatchers.IO) {
        if (itemId.isEmpty()) return@withContext null
        try {
            api.getTimelineItem(itemId).body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
