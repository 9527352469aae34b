package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Extra data of an attachment; [image] is set for images.
 */
@Keep
data class AttachmentMetadata(
    val image: ImageMetaData? = null,
)
