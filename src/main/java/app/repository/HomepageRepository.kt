package app.repository

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import app.error.ErrorHandler
import app.persistence.dao.getAllHomepages
import app.persistence.dao.replaceHomepages
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.HomepageResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The homepages (landing pages) of the home shell: synced from the server into the `homepage`
 * table, which the feed tabs read; and the lookup of a sender named on a homepage.
 */
class HomepageRepository(
    private val api: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val memoryDatabase: CoyoMemoryDatabase,
) {

    /** Read access to the stored homepages. */
    val homepageDao: HomepageDao = HomepageDao(memoryDatabase)

    /**
     * Replaces the stored homepages by the server's list. A failure is reported to the error
     * handler and leaves the stored homepages as they were.
     */
    suspend fun syncHomepage() {
        withContext(Dispatchers.IO) {
            try {
                val response = api.getHomepages()
                if (!response.isSuccessful) throw UnsuccessfulRequestException
                memoryDatabase.replaceHomepages(response.body().orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handleError(e)
            }
        }
    }

    /**
     * The id of the sender (user, page, community) named [userNames] (its id or slug), or null
     * when the server knows none.
     */
    suspend fun fetchSender(userNames: String): String? = withContext(Dispatchers.IO) {
        try {
            val response = api.getSenderById(userNames, "")
            if (response.isSuccessful) response.body()?.id else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
            null
        }
    }

    /**
     * The whole sender [userNames] (id or slug) as the server describes it, or null when it
     * refuses or can't be reached (the error goes to the error handler).
     */
    suspend fun fetchSenderItem(userNames: String): SenderItemResponse? = withContext(Dispatchers.IO) {
        try {
            val response = api.getSenderById(userNames, "")
            if (response.isSuccessful) response.body() else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
            null
        }
    }

    /** The stored homepages, as the feed tabs list them. */
    class HomepageDao(private val memoryDatabase: CoyoMemoryDatabase) {

        /** Every stored homepage in server order (blocking: call it off the main thread). */
        fun getAllHomepages(): List<HomepageResponse> = memoryDatabase.getAllHomepages()
    }
}
