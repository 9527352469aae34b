package app.ui.actions

import app.persistence.dao.WikiArticleDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * What the paged wiki article lists read through: the server API and the stored wiki articles
 * (each loaded page is cached in [dao]). [hasError] records that the paged endpoint was missing
 * (HTTP 404) and the unpaged list was loaded in its place.
 */
class WikiArticleRepository(
    val api: CoyoApiInterface,
    val dao: WikiArticleDao,
) {
    /** Set once a list had to fall back to the unpaged endpoint. */
    var hasError: Boolean = false
}

/** A wiki article of a page the server sends, as stored: the API reads it as the stored model. */
internal fun toWikiArticle(article: WikiArticle) = article
