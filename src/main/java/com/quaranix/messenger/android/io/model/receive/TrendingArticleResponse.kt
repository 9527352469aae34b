package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One article teaser as the dashboard lists it (trending or latest blog articles): the article,
 * its blog app and its sender, each as a target with the ids that locate it.
 */
@Keep
data class TrendingArticleResponse(
    val id: String,
    val title: String? = null,
    val teaserImageUrl: String? = null,
    val teaserImageWide: TeaserImage? = null,
    val senderName: String? = null,
    val senderImageUrls: ImageUrls? = null,
    val articleTarget: Target,
    val appTarget: Target,
    val senderTarget: Target? = null,
) {
    /** The initials of the first two words of the sender's name, upper-cased. */
    fun senderNameInitials(): String? =
        senderName?.split(" ")?.filter { it.isNotBlank() }?.take(2)
            ?.joinToString("") { it.first().uppercase() }

    @Keep
    data class Target(
        val name: String? = null,
        val params: Params? = null,
    ) {
        @Keep
        data class Params(
            val id: String? = null,
            val groupId: String? = null,
        )
    }

    @Keep
    data class TeaserImage(
        val url: String? = null,
    )
}
