package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Size and EXIF orientation of an image attachment; each may be missing.
 */
@Keep
data class ImageMetaData(
    val width: Int? = null,
    val height: Int? = null,
    val orientation: Int? = null,
)
