/*
 * Holds two optional identifiers for a teaser image, fileId and senderId, mapped by Moshi.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeaserImage(
    val fileId: String?,
    val senderId: String?
)
