package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Size and EXIF orientation of an image file; each may be missing.
 */
@Keep
data class ImageMetaDataResponse(
    val width: Int? = null,
    val height: Int? = null,
    val orientation: Int? = null,
)
