/*
 * Feeds wiki articles page by page to the paging library and stores each loaded page through the
 * DAO before passing it to the callback. loadInitial asks for page 0 and, on a 404, loads the
 * unpaged list instead, sets the repository's hasError and ends paging. Otherwise each later key
 * is page + 1 until the body's last flag is set. execute() blocks the calling thread for every
 * request.
 */
package app.ui.actions

import app.persistence.dao.upsertAllItems
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import app.ui.actions.WikiArticleRepository
import androidx.paging.PageKeyedDataSource

class ArticlePagingSource(
  private val repository: WikiArticleRepository,
  private val appId: String,
  private val senderId: String,
  private val wikiId: String?,
  private val loadingFirstPage: Boolean
) : PageKeyedDataSource<Int, WikiArticle>() {
  override fun loadAfter(
    params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, WikiArticle>
  ) {
    val page = params.key
    val response = repository.api.getContent(
      senderId, appId, wikiId, page
    ).execute()
    if (response.isSuccessful) {
      val body = response.body()
      val items = body?.content?.map { toWikiArticle(it) } ?: emptyList()
      repository.dao.upsertAllItems(items)
      callback.onResult(
        items, if (body != null && body.last) null else page + 1
      )
    }
  }

  override fun loadBefore(
    params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, WikiArticle>
  ) {
  }

  override fun loadInitial(
    params: PageKeyedDataSource.LoadInitialParams<Int>,
    callback: PageKeyedDataSource.LoadInitialCallback<Int, WikiArticle>
  ) {
    val response = repository.api.getContent(
      senderId, appId, wikiId, 0
    ).execute()
    when {
      // Paged endpoint not available: load all articles from the unpaged one
      response.code() == 404 -> {
        val fallback =
          repository.api.getWikiArticles(senderId, appId, wikiId, "comment,like,delete")
            .execute()
        val items =
          if (fallback.isSuccessful) fallback.body()?.map { toWikiArticle(it) } else emptyList()
        items?.let { repository.dao.upsertAllItems(it) }
        repository.hasError = true
        // Null previous and next keys mean no further pages are requested after the fallback list.
        callback.onResult(items ?: emptyList(), null, null)
      }
      response.isSuccessful -> {
        val body = response.body()
        val items = body?.content?.map { toWikiArticle(it) } ?: emptyList()
        repository.dao.upsertAllItems(items)
        callback.onResult(
          items, null, if (loadingFirstPage.not() && (body == null || body.last.not())) 1 else null
        )
      }
    }
  }
}
