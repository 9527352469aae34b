/*
 * Describes a widget attached to a parent, with its slot, priority, typed settings and optional
 * revision number.
 */
package app.chat.model

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.RTEWidgetSettings

data class Widget(
    val id: String,
    val parentId: String,
    val parentType: String,
    val type: ArticleConstants,
    val key: String,
    val slot: String,
    val priority: Int,
    val settings: WidgetSettings,
    val revisionNumber: Int?,
) {
    /**
     * Returns a copy in which only the settings are replaced and every other field is kept.
     */
    fun withSettings(settings: RTEWidgetSettings) = this.copy(settings = settings)
}
