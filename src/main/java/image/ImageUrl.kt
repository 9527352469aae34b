package image

import com.quaranix.messenger.android.io.model.receive.TrendingArticleResponse

/** The URL the teaser image is loaded from. */
fun TrendingArticleResponse.TeaserImage.imageUrl(): String? = url
