package feed

import app.error.ErrorHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * The global search over the server's REST search (the first page of hits, best matches first),
 * either over every type or over timeline posts only. The hits of one other type are picked from
 * the search over every type (`GlobalSearchViewModel.resultRows`).
 */
class GlobalSearchRepository(
    private val apiInterface: CoyoApiInterface,
    private val errorHandler: ErrorHandler
) {

    /**
     * The first page of hits for [term] over all types. A failed request goes to the error handler
     * and gives an empty last page.
     */
    suspend fun searchEverything(term: String): ContentResponse<Map<String, Any?>> =
        search(term, null)

    /**
     * The first page of timeline posts matching [term]. A failed request goes to the error handler
     * and gives an empty last page.
     */
    suspend fun searchPosts(term: String): ContentResponse<Map<String, Any?>> =
        search(term, POSTS_FILTER)

    private suspend fun search(term: String, filters: String?): ContentResponse<Map<String, Any?>> =
        try {
            val response = apiInterface.globalSearch(
                page = 0,
                size = PAGE_SIZE,
                term = term.trim(),
                aggregations = null,
                filters = filters,
                sort = SORT
            )
            if (response.isSuccessful) {
                response.body() ?: emptyPage()
            } else {
                errorHandler.handle(HttpException(response))
                emptyPage()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            emptyPage()
        }

    private fun emptyPage(): ContentResponse<Map<String, Any?>> =
        ContentResponse(last = true, content = emptyList())

    companion object {
        /** Hits per page, as the typed search pages them. */
        const val PAGE_SIZE = 20

        /** Best matches first. */
        const val SORT = "SCORE"

        /** The search filter of timeline posts. */
        const val POSTS_FILTER = "type=timeline_item"
    }
}
