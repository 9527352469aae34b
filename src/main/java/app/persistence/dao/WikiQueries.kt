@file:JvmName("WikiQueries")

package app.persistence.dao

import android.database.Cursor
import app.prefs.Converters
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * The reads of [WikiArticleDao] beyond its row writes: rows read back by the `wiki_articles` column
 * names, single articles observed as flows, and list upserts.
 */

private val converters = Converters()

/** One `wiki_articles` row as a [WikiArticle]. */
fun readWikiArticle(c: Cursor) = WikiArticle(
    id = c.string("id")!!,
    appId = c.string("appId"),
    senderId = c.string("senderId"),
    author = converters.toSender(c.string("author")),
    title = c.string("title"),
    created = c.long("created"),
    modified = c.long("modified"),
    displayName = c.string("displayName"),
    typeName = c.string("typeName"),
    itemType = c.string("itemType"),
    parentPublic = c.bool("parentPublic") ?: false,
    sortOrder = c.int("sortOrder"),
    wikiArticles = c.int("wikiArticles"),
    parentId = c.string("parentId"),
    shareCount = c.int("shareCount") ?: 0,
    revisionNumber = c.int("revisionNumber") ?: 0,
    translations = converters.toWikiTranslations(c.string("translations")),
    defaultLanguage = c.string("defaultLanguage"),
    subscriptionToken = c.string("subscriptionToken"),
    commentCount = c.int("commentCount") ?: 0,
    likeCount = converters.toLikeCount(c.string("likeCount")),
    permissions = converters.toPermissions(c.string("permissions")),
    subscribedForNotifications = c.bool("subscribedForNotifications") ?: false,
    teaserImageWideUrl = c.string("teaserImageWideUrl"),
    showTeaserWithText = c.bool("showTeaserWithText"),
)

/** Stores [items], each inserted or, when its id is stored already, updated. */
fun WikiArticleDao.upsertAllItems(items: List<WikiArticle>) = upsertAll(items)

/** The stored wiki article [id], or null. */
fun WikiArticleDao.getWikiArticle(id: String): WikiArticle? =
    database.queryFirst("SELECT * FROM wiki_articles WHERE id = ?", arrayOf(id), ::readWikiArticle)

/** The like count of wiki article [id] as stored now and after every change. */
fun WikiArticleDao.likeCount(id: String): LiveData<LikeCountResponse?> = observeWikiArticle(id).map { it?.likeCount }.asLiveData()

/** Wiki article [id] as stored now and after every change of the wiki articles. */
fun WikiArticleDao.observeWikiArticle(id: String): Flow<WikiArticle?> =
    createFlow(database, arrayOf("wiki_articles")) { getWikiArticle(id) }
