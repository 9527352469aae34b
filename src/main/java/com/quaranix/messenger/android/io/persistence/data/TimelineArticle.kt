package com.quaranix.messenger.android.io.persistence.data

import app.chat.model.Sender

/**
 * The blog or wiki article a timeline item shares: its id, title, summary, author, the app it belongs to
 * and where it opens. Any part may be missing.
 */
data class TimelineArticle(
    val id: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val author: Sender? = null,
    val app: TimelineArticleApp? = null,
    val target: ArticleTarget? = null,
)

/** The app (blog or wiki) that holds a shared article: its id and its shown name. */
data class TimelineArticleApp(
    val id: String? = null,
    val appName: String? = null,
)
