package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Metadata of a file kept in an external storage: the link that opens it in a browser.
 */
@Keep
data class ExternalFileMetadataResponse(
    val id: String? = null,
    val name: String? = null,
    val webViewLink: String? = null,
)
