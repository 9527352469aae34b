/*
 * Loads global search results page by page for the Paging library, using one of two backends
 * chosen by useNewSearchApi. The older API client returns content that ImageInit.toSearchItems
 * converts in one call. The search repository returns hits that are converted one by one using the
 * current and fallback languages. Keys are zero-based page numbers, both paths build the same Page
 * result, and any exception becomes an Error result.
 */
package app.globalsearch

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.BaseDao
import app.repository2.SearchRepository
import app.repository2.SearchRepositoryImpl
import app.model.SearchItem
import app.model.SearchType
import app.settings.ui.ImageInit
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse

class GlobalSearchPagingSource(
    val coyoApiInterface: CoyoApiInterface,
    val type: SearchType,
    val searchTerm: String,
    val useNewSearchApi: Boolean,
    val globalSearchSharedRepository: SearchRepository,
    val currentLanguage: String,
    val fallbackLanguage: String,
) : PagingSource<Int, SearchItem>() {

    /**
     * Rebuilds the key of the page holding the anchor. A page with prevKey 2 gives 3, and a first
     * page with nextKey 1 gives 0. With no anchor or page, null is returned, and load then starts
     * from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, SearchItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchItem> {
        return try {
            val nextPage = params.key ?: 0
            val pageSize = params.loadSize
            val items: List<SearchItem>
            val isLast: Boolean

            // When true, the repository path casts globalSearchSharedRepository to
            // SearchRepositoryImpl, and any other implementation throws there, which comes back as
            // an Error.
            if (!useNewSearchApi) {
                // This path asks for 20 items per page, whatever loadSize is.
                val apiResponse = coyoApiInterface.getSpecificGlobalSearchResult(
                    page = nextPage,
                    pageSize = 20,
                    searchTerm = searchTerm,
                    authorLabels = "author=100&modified&sender=100&type27",
                    type = "type=${type.value}",
                    uiSort = "SCORE"
                ).f()

                // The Error is returned straight out of load, with apiResponse.a.M in its message.
                if (!apiResponse.a.N()) {
                    return LoadResult.Error(Exception("Old API failed: ${apiResponse.a.M}"))
                }

                val response: ContentResponse? = BaseDao.bodyOf(apiResponse)
                val body = response?.content
                items = if (response != null && body != null) {
                    ImageInit.toSearchItems(body, type)
                } else emptyList()

                // A missing response or body yields an empty list, and last then defaults to true,
                // so no next key is offered.
                isLast = response?.last ?: true
            } else {

                // Map SearchType to the type names of the search API
                val apiSearchType = when (type) {
                    // Any type outside these eight branches passes its own value through
                    // unchanged.
                    SearchType.WIKIPAGE -> "page"
                    SearchType.WORKSPACE -> "workspace"
                    SearchType.EVENT -> "event"
                    SearchType.MICROBLOG_POST -> "timeline_item"
                    SearchType.BLOG_ARTICLE -> "blog_article"
                    SearchType.KNOWLEDGE_ARTICLE -> "wiki_article"
                    SearchType.FILE -> "file"
                    SearchType.USER -> "user"
                    else -> type.value
                }

                // Use repository with pagination
                val searchResponse = (globalSearchSharedRepository as SearchRepositoryImpl).globalSearch(
                    type = apiSearchType,
                    searchTerm = searchTerm,
                    from = nextPage,
                    size = pageSize,
                    currentLanguage = currentLanguage,
                    fallbackLanguage = fallbackLanguage
                )

                // Each hit becomes exactly one item, so the page holds as many items as there are
                // hits.
                items = searchResponse.results.hits.map { hit ->
                    ImageInit.toSearchItem(hit.data, type, currentLanguage, fallbackLanguage)
                }
                isLast = searchResponse.results.isLast
            }

            // For page 3 that is not last, prevKey is 2 and nextKey is 4; page 0 never has a
            // previous key.
            LoadResult.Page(
                data = items,
                prevKey = if (nextPage == 0) null else nextPage - 1,
                nextKey = if (isLast) null else nextPage + 1
            )

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
