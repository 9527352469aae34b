package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One link of the launchpad: where it leads, what it is called, and whether the user marked it as
 * a favorite. [type] is "personal" for a link the user added, anything else for a company link.
 */
@Keep
data class LaunchpadLink(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val iconUrl: String? = null,
    val favorite: Boolean? = null,
    val type: String? = null,
) {
    /** The favorite flag under the name the launchpad screen reads; null when the server sent none. */
    val isFavorite: Boolean?
        get() = favorite
}
