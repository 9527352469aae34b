package app.ui.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.data.ArticleError
import app.data.ArticleLoading
import app.data.ArticleResult
import app.data.ArticleSuccess
import app.error.ErrorHandler
import app.persistence.dao.WikiArticleDao
import app.persistence.dao.getWikiArticle
import app.persistence.dao.observeWikiArticle
import app.persistence.dao.upsertAllItems
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The articles of a wiki app: single articles loaded from the server and cached in the memory
 * database's `wiki_articles` table, and paged article lists of a wiki (or of one article's
 * sub-articles).
 */
class WikiAppRepository(
    private val apiInterface: CoyoApiInterface,
    private val wikiArticleDao: WikiArticleDao,
    private val errorHandler: ErrorHandler,
) {
    /** The paging state the article lists share (the API, the DAO and the fallback flag). */
    private val articles = WikiArticleRepository(apiInterface, wikiArticleDao)

    /** Article [wikiArticleId] as stored, again after every change; null while it isn't stored. */
    fun observeWikiArticle(wikiArticleId: String): LiveData<WikiArticle?> =
        wikiArticleDao.observeWikiArticle(wikiArticleId).asLiveData()

    /**
     * Loads article [wikiArticleId] of wiki app [wikiAppId] of sender [senderId]: first
     * [ArticleLoading] with the stored copy (if any), then [ArticleSuccess] with the server's
     * article (stored before it is emitted), or [ArticleError] with the stored copy when the
     * server refuses or can't be reached.
     */
    fun loadWikiArticle(wikiArticleId: String, senderId: String, wikiAppId: String): Flow<ArticleResult> = flow {
        val cached = wikiArticleDao.getWikiArticle(wikiArticleId)
        emit(ArticleLoading(cached))
        val result = try {
            val response = apiInterface.getWikiArticle(senderId, wikiAppId, wikiArticleId, "*")
            val article = response.body()
            if (response.isSuccessful && article != null) {
                wikiArticleDao.upsertAllItems(listOf(article))
                ArticleSuccess(article)
            } else {
                ArticleError(response.message(), null, cached)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            ArticleError(e.message, e, cached)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * The paged articles of wiki app [appId] of sender [senderId] below article [wikiId] (the top
     * level when null). With [loadingFirstPage] only the first page is loaded. Each page is stored
     * as it arrives; where the server has no paged endpoint, the whole list is loaded at once.
     */
    fun fetchArticle(appId: String, senderId: String, wikiId: String?, loadingFirstPage: Boolean): LiveData<PagedList<WikiArticle>> {
        val factory = object : androidx.paging.DataSource.Factory<Int, WikiArticle>() {
            override fun create(): androidx.paging.DataSource<Int, WikiArticle> =
                ArticlePagingSource(articles, appId, senderId, wikiId, loadingFirstPage)
        }
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        return LivePagedListBuilder(factory, config).build()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
