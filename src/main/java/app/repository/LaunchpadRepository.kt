package app.repository

import app.data.TranslationsRepository
import app.error.ErrorHandler
import app.persistence.dao.replaceLaunchpadCategories
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LaunchpadCategoryResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the launchpad: the categories from the server (kept in the `launchpad_category` table)
 * and the links of each category.
 */
class LaunchpadRepository(
    private val api: CoyoApiInterface,
    private val memoryDatabase: CoyoMemoryDatabase,
    private val translationsRepository: TranslationsRepository,
    private val errorHandler: ErrorHandler,
) : LaunchpadDataSource {

    /**
     * Fetches the categories, stores them, then fetches the links of every category at once. A
     * category whose links fail to load is returned without links. Null (after reporting to the
     * error handler) when the categories themselves can't be had.
     */
    override suspend fun fetchLaunchpad(): List<LaunchpadCategoryResponse>? = withContext(Dispatchers.IO) {
        try {
            val response = api.getLaunchpadCategories()
            if (!response.isSuccessful) throw UnsuccessfulRequestException
            val categories = response.body().orEmpty()
            memoryDatabase.replaceLaunchpadCategories(categories)
            coroutineScope {
                categories.map { category ->
                    async { category.copy(data = category.id?.let { fetchLinks(it) }) }
                }.awaitAll()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
            null
        }
    }

    private suspend fun fetchLinks(categoryId: String) = try {
        api.getLaunchpadLinks(categoryId).takeIf { it.isSuccessful }?.body()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.handleError(e)
        null
    }
}
