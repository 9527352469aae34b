package app.dashboard.jobs

/**
 * One content card of a dashboard section (a featured post or an article): what the card shows
 * of the item and of its sender.
 */
abstract class ContentUiModel {
    abstract fun getId(): String

    abstract fun getTitle(): String?

    abstract fun getImageUrl(): String?

    abstract fun getSenderNameInitials(): String?

    abstract fun getSenderName(): String?

    abstract fun getProfileImageUrl(): String?
}
