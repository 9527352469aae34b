package com.quaranix.messenger.android.io.persistence.data

/**
 * Where an article or its sender opens: the target id and its route parameters.
 */
data class ArticleTarget(
    val id: String?,
    val params: ArticleParams?
)
