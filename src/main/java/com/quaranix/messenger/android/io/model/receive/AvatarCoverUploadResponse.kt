package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Answer to an avatar or cover upload: the new image URL of whichever of the two was uploaded;
 * the other stays null.
 */
@Keep
data class AvatarCoverUploadResponse(
    val avatar: String? = null,
    val cover: String? = null,
)
