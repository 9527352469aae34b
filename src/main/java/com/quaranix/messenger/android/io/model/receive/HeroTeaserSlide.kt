package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One slide of a homepage's hero teaser: its image (served at `/web/hero-teaser-image/{imageId}`),
 * the image's alternative text, headline, subline and the link it opens.
 */
@Keep
data class HeroTeaserSlide(
    val id: String? = null,
    val imageId: String? = null,
    val imageContentType: String? = null,
    val alt: String? = null,
    val headline: String? = null,
    val subline: String? = null,
    val url: String? = null,
)
