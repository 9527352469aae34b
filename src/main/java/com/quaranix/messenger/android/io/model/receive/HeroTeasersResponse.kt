package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The hero teasers of a homepage: an optional top teaser shown first, then the other teasers.
 */
@Keep
data class HeroTeasersResponse(
    val topic: Topic? = null,
) {
    @Keep
    data class Topic(
        val topTeaser: HeroTeaserSlide? = null,
        val teasers: List<HeroTeaserSlide>? = null,
    )
}
