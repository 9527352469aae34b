package app.repository

import app.data.ArticleError
import app.data.ArticleLoading
import app.data.ArticleResult
import app.data.ArticleSuccess
import app.error.ErrorHandler
import app.persistence.dao.BookmarkDao
import app.persistence.dao.execute
import app.persistence.dao.inTransaction
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import java.io.IOException
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The apps of a sender (page, community or workspace) as the server describes them, and the
 * user's saved bookmarks, whose ids are kept in the memory database's `bookmarkItems` table.
 */
class AppsRepository(
    private val apiInterface: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val memoryDatabase: CoyoMemoryDatabase,
) {
    /** The saved bookmarks as the memory database keeps them. */
    val bookmarkDao = BookmarkDao(memoryDatabase)

    /**
     * The apps of sender [senderId] (page, community or user) as the server lists them; empty when
     * the server refuses or can't be reached (recorded).
     */
    suspend fun getSenderApps(senderId: String): List<AppResponse> =
        try {
            val response = apiInterface.getSenderApps(senderId)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                body
            } else {
                errorHandler.record(HttpException(response))
                emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            emptyList()
        }

    /** The apps of sender [senderId] as [getSenderApps] loads them, after [ArticleLoading]. */
    fun getSenderAppsFlow(senderId: String): Flow<ArticleResult> = flow {
        emit(ArticleLoading())
        emit(ArticleSuccess(getSenderApps(senderId)))
    }

    /**
     * Asks the server to translate item [id] of type [model] into [languages] ([isDraft]: its
     * unpublished version), sending the session's [csrfToken]. Returns the server's answer (the
     * translated fields per language), or null when it refuses or can't be reached (recorded).
     */
    suspend fun translate(id: String, model: String, csrfToken: String, languages: List<String>, isDraft: Boolean): Any? =
        try {
            val response = apiInterface.requestTranslations(
                model, id, csrfToken, mapOf("languages" to languages, "draft" to isDraft),
            )
            if (response.isSuccessful) {
                response.body()
            } else {
                errorHandler.record(HttpException(response))
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            null
        }

    /**
     * Loads app [appId] of sender [senderId]: [ArticleLoading] first, then [ArticleSuccess] with
     * the app, or [ArticleError] when the server refuses or can't be reached.
     */
    fun getApp(appId: String, senderId: String): Flow<ArticleResult> = flow {
        emit(ArticleLoading())
        val result = try {
            val response = apiInterface.getApp(senderId, appId)
            val app = response.body()
            if (response.isSuccessful && app != null) ArticleSuccess(app) else ArticleError(response.message())
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            ArticleError(e.message, e)
        }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /** App [appId] of sender [senderId] as the server has it; null when it can't be loaded. */
    fun observeApp(appId: String, senderId: String): Flow<AppResponse?> = flow {
        val app = try {
            apiInterface.getApp(senderId, appId).takeIf { it.isSuccessful }?.body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            null
        }
        emit(app)
    }.flowOn(Dispatchers.IO)

    /**
     * Loads page [page] ("0" first) of the user's bookmarks, records them as active bookmarks with
     * their target and, for a saved timeline item, the item's text as title (read from the server;
     * null when it can't be read), and returns their ids (empty when the server refuses or can't
     * be reached).
     */
    suspend fun getBookmarks(page: String): List<String> = withContext(Dispatchers.IO) {
        val bookmarks = try {
            val response = apiInterface.getBookmarks(page.toIntOrNull() ?: 0, BOOKMARK_PAGE_SIZE)
            if (response.isSuccessful) response.body()?.content.orEmpty() else emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            emptyList()
        }
        val titles = bookmarks.map { bookmark -> if (bookmark.targetType == "timeline-item") targetTitle(bookmark.targetId) else null }
        memoryDatabase.inTransaction {
            bookmarks.forEachIndexed { index, bookmark ->
                memoryDatabase.execute(
                    "INSERT OR REPLACE INTO bookmarkItems (idBookmark, wasDeleted, targetId, targetType, title) VALUES (?, ?, ?, ?, ?)",
                    bookmark.id, false, bookmark.targetId, bookmark.targetType, titles[index]
                )
            }
        }
        bookmarks.map { it.id }
    }

    /** The text of timeline item [itemId] as the server has it; null when it can't be read. */
    private suspend fun targetTitle(itemId: String): String? = try {
        apiInterface.getTimelineItem(itemId).body()?.data?.message
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val BOOKMARK_PAGE_SIZE = 20
    }
}
