/*
 * Holds the API and file-details DAO for item loading, and refresh hands a request block and a
 * result block for the given key to runRequest.
 */
package app.data

import app.error.ErrorHandler
import app.persistence.dao.FileDetailsDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

class ItemRepository(
    apiInterface: CoyoApiInterface,
    database: CoyoMemoryDatabase,
    errorHandler: ErrorHandler
) : ChannelSyncer(errorHandler) {
    val api: CoyoApiInterface = apiInterface
    val dao: FileDetailsDao = database.fileDetailsDao()
    var refreshing = false

    suspend fun refresh(key: String, includeSub: String, depth: Int, includeRoot: Boolean) {
        // While refreshing is true, only calls with includeRoot set go through; other calls return
        // at once.
        if (refreshing && !includeRoot) return
        
        runRequest(
            ItemsRequestBlock(this, key, depth, includeSub),
            ItemsResultBlock(this, key, includeSub, null, includeRoot)
        )
    }
}
