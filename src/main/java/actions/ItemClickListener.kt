package actions

import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/** Told when a wiki article in a list is tapped (the wiki app screen opens it). */
interface ItemClickListener {
    fun onWikiArticleClicked(wikiArticle: WikiArticle)
}
