package app.repository

import app.persistence.dao.deleteNewsById
import app.persistence.dao.getNewsById
import app.persistence.dao.updateCommentCount
import app.persistence.dao.upsertAndReturn
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/*
 * The steps [BlogItemFlow] runs through [NewsRepository.runWithFallback] when an article's details
 * arrive: each primary step writes the stored copies of the articles, and its fallback handles
 * the primary's failure. A step resumes [Continuation] `then`, when one is given, after it ran.
 */

/** Removes the stored copies of those [news] that are no longer published. */
class ArticleDeleteAdapter(
    private val repository: NewsRepository,
    private val news: List<BlogItemDetailResponse>,
    private val then: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) {
            news.filter { it.isPublished == false }.forEach { repository.newsDao.deleteNewsById(it.id) }
        }
        then?.resume(Unit)
    }
}

/** Reports that stale copies of [news] could not be removed; they stay until the next refresh. */
class ArticleDeleteFallback(
    private val news: List<BlogItemDetailResponse>,
    private val then: Continuation<Unit>?,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        Timber.w(error, "Could not remove unpublished articles %s", news.map { it.id })
        then?.resume(Unit)
    }
}

/** Brings the personal feed's stored copies of [news] up to date with the details. */
class ArticleUpdateAdapter(
    private val repository: NewsRepository,
    private val news: List<BlogItemDetailResponse>,
    private val then: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) {
            news.filter { it.isPublished != false }.forEach { article ->
                val stored = repository.newsDao.getNewsById(article.id, true) ?: return@forEach
                val fresh = article.toNewsItem(true)
                repository.newsDao.upsertAndReturn(
                    fresh.copy(
                        senderName = stored.senderName,
                        senderType = stored.senderType,
                        senderAvatarImageUrl = stored.senderAvatarImageUrl,
                        teaserImageUrl = stored.teaserImageUrl,
                        teaserImageWideUrl = stored.teaserImageWideUrl,
                        subscribedForNotifications = stored.subscribedForNotifications,
                        isTranslationDisplayed = stored.isTranslationDisplayed,
                        titleTranslation = stored.titleTranslation,
                        teaserTranslation = stored.teaserTranslation,
                    ),
                )
            }
        }
        then?.resume(Unit)
    }
}

/**
 * When the personal feed's copies of [news] can't be updated, removes them, so that the feed shows
 * no outdated article and loads it anew.
 */
class ArticleUpdateFallback(
    private val repository: NewsRepository,
    private val news: List<BlogItemDetailResponse>,
    private val then: Continuation<Unit>?,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        Timber.w(error, "Could not update articles %s; removing their stored copies", news.map { it.id })
        withContext(Dispatchers.IO) {
            news.forEach { repository.newsDao.deleteNewsById(it.id) }
        }
        then?.resume(Unit)
    }
}

/** Stores the comment count of [article] in all its stored copies. */
class ArticleCommentAdapter(
    private val repository: NewsRepository,
    private val article: BlogItemDetailResponse,
    private val then: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) { repository.newsDao.updateCommentCount(article.id, article.commentCount) }
        then?.resume(Unit)
    }
}

/** Reports that the comment count of [article] could not be stored; the old count stays. */
class ArticleCommentFallback(
    private val article: BlogItemDetailResponse,
    private val then: Continuation<Unit>?,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        Timber.w(error, "Could not store the comment count of article %s", article.id)
        then?.resume(Unit)
    }
}
