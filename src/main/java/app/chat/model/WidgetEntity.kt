package app.chat.model

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * A widget row of the `widget` table: the widget placed in a slot of a parent (page, article),
 * with its settings stored as JSON.
 */
data class WidgetEntity(
    @JvmField val id: String,
    @JvmField val parentId: String?,
    @JvmField val parentType: String?,
    @JvmField val type: ArticleConstants?,
    @JvmField val key: String?,
    @JvmField val slot: String?,
    @JvmField val priority: Int,
    @JvmField val settings: WidgetSettings?,
    @JvmField val revisionNumber: Int?,
)
