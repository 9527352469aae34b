package com.quaranix.messenger.android.io.persistence.data

/**
 * One slide of a teaser widget: an image url, a headline over it, and the url a tap opens. Any of
 * them may be missing.
 */
data class TeaserSlide(
    val url: String?,
    val image: String?,
    val headline: String?
)
