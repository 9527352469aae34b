package com.quaranix.messenger.android.io.persistence.data

/**
 * Route parameters of an article target: the article, its app and its sender. Any may be missing.
 */
data class ArticleParams(
    val id: String?,
    val appId: String?,
    val senderId: String?,
    val senderName: String?,
    val senderType: String?,
    val articleKey: String?,
    val wikiKey: String?,
    /** The slug of the page, community or event the target lives in. */
    val slug: String? = null,
    /** The article's medium-size image URL. */
    val imageMedium: String? = null
)
