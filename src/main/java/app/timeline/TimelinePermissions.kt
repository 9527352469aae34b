package app.timeline

import app.base2.FeatureFlags

/**
 * What a timeline list offers on its rows: the create bar ([canCreate]: the user may post on this
 * timeline), the extra actions of the rows' social bars ([actionsEnabled]: following or saving
 * items), and which of those: bookmarks ([isBookmarkEnabled]) and follow bells
 * ([hasNotificationsAccess]).
 */
data class TimelinePermissions(
    val canCreate: Boolean,
    val isBookmarkEnabled: Boolean,
    val hasNotificationsAccess: Boolean,
) {
    val actionsEnabled: Boolean
        get() = isBookmarkEnabled || hasNotificationsAccess

    companion object {
        /** The rows' options as [featureFlags] allow them; [canCreate] as the timeline's sender allows. */
        fun of(featureFlags: FeatureFlags, canCreate: Boolean) = TimelinePermissions(
            canCreate = canCreate,
            isBookmarkEnabled = featureFlags.isBookmarkEnabled,
            hasNotificationsAccess = featureFlags.hasNotificationsAccess,
        )
    }
}
