/*
 * List item that wraps a news entity and is identified by that entity's id.
 */
package app.prefs

import app.chat.model.NewsEntity
import evtaria.ui.ListItem
import java.io.Serializable

data class NewsItem(val news: NewsEntity) : ListItem(), Serializable {
   override fun getId(): Any? = news.id
}
