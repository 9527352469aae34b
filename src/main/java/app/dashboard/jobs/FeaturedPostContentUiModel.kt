/*
 * Carries the same values as the article model but has no news entity, so everything is read
 * through the ContentUiModel getter overrides.
 */
package app.dashboard.jobs

data class FeaturedPostContentUiModel(
    private val id: String,
    private val title: String?,
    private val imageUrl: String?,
    private val senderNameInitials: String?,
    private val senderName: String?,
    private val profileImageUrl: String?
) : ContentUiModel() {
    /**
     * The id is non-null; every other getter may return null, so callers must handle a missing
     * title, image or sender.
     */
    override fun getId(): String {
        return id
    }

    override fun getTitle(): String? {
        return title
    }

    override fun getImageUrl(): String? {
        return imageUrl
    }

    override fun getSenderNameInitials(): String? {
        return senderNameInitials
    }

    override fun getSenderName(): String? {
        return senderName
    }

    override fun getProfileImageUrl(): String? {
        return profileImageUrl
    }
}
