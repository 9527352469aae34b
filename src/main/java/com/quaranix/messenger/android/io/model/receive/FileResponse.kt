package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A file reference, e.g. an article's teaser image: the file and the sender that holds it.
 */
@Keep
data class FileResponse(
    val fileId: String? = null,
    val senderId: String? = null,
)
