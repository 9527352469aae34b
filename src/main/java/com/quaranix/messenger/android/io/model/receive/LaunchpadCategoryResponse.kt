package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A launchpad category (e.g. "My favorites") and, once loaded, its links in [data].
 */
@Keep
data class LaunchpadCategoryResponse(
    val id: String? = null,
    val name: String? = null,
    val data: LaunchpadLinksResponse? = null,
)
