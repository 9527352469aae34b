package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The links of one launchpad category. [content] is mutable: the dashboard merges the links of
 * further categories into the first one's list.
 */
@Keep
data class LaunchpadLinksResponse(
    val last: Boolean = true,
    val content: MutableList<LaunchpadLink>? = null,
)
