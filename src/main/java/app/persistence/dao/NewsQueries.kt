@file:JvmName("NewsQueries")

package app.persistence.dao

import android.database.Cursor
import app.chat.model.NewsEntity
import app.prefs.Converters
import kotlinx.coroutines.flow.Flow

/**
 * The reads and writes of the news repository and the article screens beyond the row writes of
 * [NewsDao]: rows read back by the `news` column names, single articles observed, counts, feed
 * resets and the translation and comment columns.
 */

private val converters = Converters()

/** One `news` row as a [NewsEntity]. */
fun readNews(c: Cursor) = NewsEntity(
    id = c.string("id")!!,
    senderId = c.string("senderId"),
    appId = c.string("appId"),
    title = c.string("title"),
    teaserText = c.string("teaserText"),
    teaserImageUrl = c.string("teaserImageUrl"),
    teaserImageWideUrl = c.string("teaserImageWideUrl"),
    showTeaserWithText = c.bool("showTeaserWithText"),
    senderName = c.string("senderName"),
    senderType = c.string("senderType"),
    typeName = c.string("typeName"),
    created = c.long("created"),
    updated = c.long("updated"),
    publishDate = c.long("publishDate"),
    author = converters.toSender(c.string("author")),
    originalAuthor = c.string("originalAuthor")?.let { converters.newsOriginalAuthorAdapter.fromJson(it) },
    senderAvatarImageUrl = c.string("senderAvatarImageUrl"),
    publishAsAuthor = c.bool("publishAsAuthor") ?: false,
    translations = converters.toTranslations(c.string("translations")),
    defaultLanguage = c.string("defaultLanguage"),
    published = c.bool("published") ?: false,
    commentsEnabled = c.bool("commentsEnabled"),
    commentsFrozen = c.bool("commentsFrozen"),
    permissions = converters.toPermissions(c.string("permissions")),
    likeCountResponse = converters.toLikeCount(c.string("likeCountResponse")),
    commentCount = c.int("commentCount") ?: 0,
    subscriptionToken = c.string("subscriptionToken"),
    personalFeedItem = c.bool("personalFeedItem") ?: false,
    subscribedForNotifications = c.bool("subscribedForNotifications") ?: false,
    usedLanguage = c.string("usedLanguage"),
    isContentTranslatable = c.bool("isContentTranslatable") ?: false,
    isTitleTranslatable = c.bool("isTitleTranslatable") ?: false,
    isTeaserTranslatable = c.bool("isTeaserTranslatable") ?: false,
    isTranslationDisplayed = c.bool("isTranslationDisplayed") ?: false,
    titleTranslation = c.string("titleTranslation"),
    teaserTranslation = c.string("teaserTranslation"),
    teaserImageWideFileId = c.string("teaserImageWideFileId"),
    teaserImageWideSenderId = c.string("teaserImageWideSenderId"),
    podcastLanguages = converters.toPodcastLanguages(c.string("podcastLanguages")),
)

/** Stores [news] (insert, or update of the row with the same id and feed flag) and returns it as stored. */
fun NewsDao.upsertAndReturn(news: NewsEntity): NewsEntity {
    upsert(news)
    return getNewsById(news.id, news.personalFeedItem) ?: news
}

/** The stored article [id] (the personal-feed copy when [personalFeedItem] is set), or null. */
fun NewsDao.getNewsById(id: String, personalFeedItem: Boolean): NewsEntity? =
    database.queryFirst("SELECT * FROM news WHERE id = ? AND personalFeedItem = ?", arrayOf<Any?>(id, personalFeedItem), ::readNews)

/** Article [id] (either copy, the app's copy first) as stored now and after every change of the news. */
fun NewsDao.observeNews(id: String, personalFeedItem: Boolean): Flow<NewsEntity?> =
    createFlow(database, arrayOf("news")) {
        getNewsById(id, personalFeedItem)
            ?: database.queryFirst("SELECT * FROM news WHERE id = ? ORDER BY personalFeedItem", arrayOf(id), ::readNews)
    }

/** The number of stored articles of app [appId] (of the personal feed when [appId] is null). */
fun NewsDao.countNews(appId: String?): Int =
    if (appId == null) {
        database.queryFirst("SELECT COUNT(*) AS n FROM news WHERE personalFeedItem = 1", emptyArray()) { it.int("n") } ?: 0
    } else {
        database.queryFirst("SELECT COUNT(*) AS n FROM news WHERE appId = ? AND personalFeedItem = 0", arrayOf(appId)) { it.int("n") } ?: 0
    }

/** Removes the stored articles of app [appId] (of the personal feed when [appId] is null). */
fun NewsDao.deleteNews(appId: String?): Int =
    if (appId == null) database.execute("DELETE FROM news WHERE personalFeedItem = 1")
    else database.execute("DELETE FROM news WHERE appId = ? AND personalFeedItem = 0", appId)

/** Removes the personal-feed copies, so that the next refresh of the feed fills it anew. */
fun NewsDao.resetPersonalFeed(): Int = database.execute("DELETE FROM news WHERE personalFeedItem = ?", true)

/** Removes the stored copies (app and personal feed) of article [id]. */
fun NewsDao.deleteNewsById(id: String): Int = database.execute("DELETE FROM news WHERE id = ?", id)

/** Stores the comment count of every stored copy of article [id]. */
fun NewsDao.updateCommentCount(id: String, commentCount: Int): Int =
    database.execute("UPDATE news SET commentCount = ? WHERE id = ?", commentCount, id)

/**
 * Empties the personal feed's stored copies after the user followed or unfollowed a page, so that
 * the feed is loaded again with the articles of the pages now followed.
 */
fun NewsDao.resetNewsToPageId(): Int = database.execute("DELETE FROM news WHERE personalFeedItem = ?", true)

/** Stores the teaser translation of article [id] (its personal-feed copy when [personalFeedItem]). */
fun NewsDao.updateTeaser(translation: String?, id: String, personalFeedItem: Boolean) =
    UpdateTask(this, translation, id, personalFeedItem, 1).call()

/** Stores the title translation of article [id] (its personal-feed copy when [personalFeedItem]). */
fun NewsDao.updateTitle(translation: String?, id: String, personalFeedItem: Boolean) =
    UpdateTask(this, translation, id, personalFeedItem, 0).call()

/**
 * Stores whether the translation of article [id] is shown (its personal-feed copy when
 * [personalFeedItem]).
 */
fun NewsDao.updateDraft(translationDisplayed: Boolean, id: String, personalFeedItem: Boolean): Int =
    database.execute(
        "UPDATE news SET isTranslationDisplayed = ? WHERE id = ? AND personalFeedItem = ?", translationDisplayed, id, personalFeedItem,
    )

/** The like count of article [id] (its personal-feed copy when [personalFeedItem]), again after every change. */
fun NewsDao.observeLikeCount(id: String, personalFeedItem: Boolean): androidx.lifecycle.LiveData<com.quaranix.messenger.android.io.model.receive.LikeCountResponse?> =
    database.invalidationTracker.createLiveData(arrayOf("news"), false) {
        database.queryFirst(
            "SELECT likeCountResponse FROM news WHERE id = ? AND personalFeedItem = ?", arrayOf<Any?>(id, personalFeedItem),
        ) { converters.toLikeCount(it.string("likeCountResponse")) }
    }
