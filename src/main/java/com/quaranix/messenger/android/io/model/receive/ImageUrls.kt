package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Cover and avatar image URLs of a sender; either may be missing.
 */
@Keep
data class ImageUrls(
    val cover: String? = null,
    val avatar: String? = null,
) : java.io.Serializable
