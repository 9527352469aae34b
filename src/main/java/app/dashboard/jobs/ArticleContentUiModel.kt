/*
 * Wraps one article item as an immutable value. The news entity is exposed as a plain Java field,
 * while every other value stays private and is read only through the ContentUiModel getter
 * overrides.
 */
package app.dashboard.jobs

import app.chat.model.NewsEntity

data class ArticleContentUiModel(
    private val id: String,
    private val title: String?,
    private val imageUrl: String?,
    private val senderNameInitials: String?,
    private val senderName: String?,
    @JvmField val news: NewsEntity,
    private val profileImageUrl: String?
) : ContentUiModel() {
    /**
     * Only the id is non-null; every other getter may return null.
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
