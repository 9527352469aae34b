/*
 * Resolves search items through ApiService and runs typed global searches. Resolution rewrites
 * each blog article's teaser image URL using the domain and API context held in SharedDataStore.
 * Searching maps a type string to a serializer so ApiService can decode results into the matching
 * item class.
 */
package app.repository2

import app.datastore.SharedDataStore
import app.network.ApiService
import model.request.GlobalSearchType
import model.response.BlogArticleItem
import model.response.EventItem
import model.response.FileItem
import model.response.GlobalSearchResponse
import model.response.GlobalSearchUserItem
import model.response.PageItem
import model.response.TimelineItem
import model.response.WikiArticleItem
import model.response.WorkspaceItem

internal class SearchRepositoryImpl(internal val apiService: ApiService, private val sharedDataStore: SharedDataStore) :
  SearchRepository {
  override suspend fun resolveSearchItemUrls(deepLinksQuery: String, ids: String, key: String): GlobalSearchResponse {
    val responseObj = apiService.resolveItems(deepLinksQuery, ids, key)
    // Without blog article hits, the response is returned untouched.
    val hits = responseObj.result.blogArticle?.hits ?: return responseObj
    hits.forEach {
      val articleData = it as BlogArticleItem
      // Manually updating teaser-images' url
      articleData.imageUrls?.let {
        it.teaserImage?.let { url ->
          val domain = sharedDataStore.getDomain()
          val apiContext = if (sharedDataStore.isApiContext()) "api" else "web"
          val reformattedUrl = StringBuilder().apply {
            append(domain)
            // Switches the path segment to match the current context. For example, in web context
            // with domain D, the teaser /api/img/a.png becomes D/web/img/a.png, while an already
            // matching URL only gains the domain prefix.
            val resultUrl = when ("/$apiContext/") {
              "/web/" -> if (url.contains("/api/")) url.replace("/api/", "/web/") else url
              else -> if (url.contains("/web/")) url.replace("/web/", "/api/") else url
            }
            append(resultUrl)
          }
          // The rewritten URL replaces the teaser; articles with image data but no teaser image
          // get null instead.
          it.setUpdateTeaserImage(reformattedUrl.toString())
        } ?: it.setUpdateTeaserImage(null)
      }
    }
    return responseObj
  }

  override suspend fun globalSearch(type: String, query: String?, offset: Int, limit: Int, filters: String?, sort: String?): Any? {
    // The type is trimmed and compared without case, so surrounding spaces and letter case do not
    // matter; an unmatched type throws IllegalArgumentException.
    val searchType = GlobalSearchType.values().find { it.descriptor.equals(type.trim(), true) }
    val serializer = when (searchType) {
      null -> throw IllegalArgumentException("Unknown New GlobalSearch type: $type")
      GlobalSearchType.PAGE -> PageItem.serializer()
      GlobalSearchType.ARTICLE -> BlogArticleItem.serializer()
      GlobalSearchType.EVENT -> EventItem.serializer()
      GlobalSearchType.TIMELINE -> TimelineItem.serializer()
      GlobalSearchType.PEOPLE -> GlobalSearchUserItem.serializer()
      GlobalSearchType.WORKSPACE -> WorkspaceItem.serializer()
      GlobalSearchType.DOCUMENT -> FileItem.serializer()
      GlobalSearchType.WIKI -> WikiArticleItem.serializer()
    }
    return apiService.search<GlobalSearchItem>(type, query, offset, limit, filters, serializer, sort)
  }
}
