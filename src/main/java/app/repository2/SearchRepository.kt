/*
 * Two suspending search calls: one with a typed response, one with an untyped result.
 */
package app.repository2

import model.response.GlobalSearchResponse

/** The global search through the ApiService. */
interface SearchRepository {
    suspend fun resolveSearchItemUrls(deepLinksQuery: String, ids: String, key: String): GlobalSearchResponse

    /**
     * Paged by offset and limit; query, filters and sort may each be null.
     */
    suspend fun globalSearch(
        type: String,
        query: String?,
        offset: Int,
        limit: Int,
        filters: String?,
        sort: String?
    ): Any?
}
