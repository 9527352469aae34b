package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One language version of a wiki article: the language code and the title in that language.
 */
@Keep
data class WikiArticleTranslationResponse(
    val language: String? = null,
    val title: String? = null,
)
