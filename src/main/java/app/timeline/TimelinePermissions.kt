package app.timeline

/**
 * What a timeline list offers on its rows: the create bar ([canCreate]: the user may post on this
 * timeline), the extra actions of the rows' social bars ([actionsEnabled]: following or saving
 * items), and which of those: bookmarks ([isBookmarkEnabled]) and follow bells
 * ([hasNotificationsAccess]).
 */
data class TimelinePermissions(
    val canCreate: Boolean,
    val hasNotificationsAccess: Boolean,
    val isBookmarkEnabled: Boolean,
) {
    val actionsEnabled: Boolean
        get() = isBookmarkEnabled || hasNotificationsAccess
}
