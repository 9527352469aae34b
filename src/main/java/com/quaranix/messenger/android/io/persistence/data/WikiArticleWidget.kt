package com.quaranix.messenger.android.io.persistence.data

/**
 * A wiki article shown by a wiki-article widget (`wiki_article_widget` table): which article, in
 * which widget, with the targets used to open the article and its sender.
 */
data class WikiArticleWidget(
    val articleId: String,
    val widgetId: String,
    val title: String? = null,
    val senderName: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val updated: Long? = null,
    val articleTarget: ArticleTarget? = null,
    val senderTarget: ArticleTarget? = null,
)
