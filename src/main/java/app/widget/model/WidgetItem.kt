package app.widget.model

import app.chat.model.ArticleConstants
import app.chat.model.WidgetEntity
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * One widget as a widget list shows it: its [settings], plus what was loaded for it ([data], e.g.
 * a [VideoWidgetData]; [content], the loaded articles or plugin of list widgets).
 */
data class WidgetItem(
    val id: String,
    val type: ArticleConstants?,
    val settings: WidgetSettings,
    val data: Any? = null,
    val content: Any? = null,
) {
    companion object {
        /** The stored widget as a list item; null when it has no settings to show. */
        fun from(entity: WidgetEntity): WidgetItem? =
            entity.settings?.let { WidgetItem(entity.id, entity.type, it) }
    }
}
