/*
 * Holds one recently viewed search entry as a serializable data class, whose serial name is fixed
 * by the annotation instead of derived from the class's own package.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quaranix.messenger.android.feature.globalsearch.model.RecentlyViewedItem")
data class RecentlyViewedItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val initials: String,
    val avatarImageUrl: String,
    val backgroundColor: Int,
    val textColor: Int,
    val type: String,
) {
    /**
     * For callers without colors, backgroundColor and textColor both become 0.
     */
    constructor(
        id: String,
        title: String,
        subtitle: String,
        initials: String,
        avatarImageUrl: String,
        type: String,
    ) : this(id, title, subtitle, initials, avatarImageUrl, 0, 0, type)
}
