package model.response

import kotlinx.serialization.KSerializer

/**
 * Serializer for [ImageUrls2], the avatar and cover URLs of a sender or search item.
 */
object ImageUrlsSerializer : KSerializer<ImageUrls2> by ImageUrls2.serializer()
