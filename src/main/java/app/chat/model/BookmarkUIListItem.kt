/*
 * Wraps a saved bookmark, plus optional mentioned contacts, as a list item whose id is the
 * bookmark's messenger id.
 */
package app.chat.model

import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import evtaria.ui.ListItem

data class BookmarkUIListItem(val bookmarkItem: SavedBookMarkItem, var mentions: List<Contact>? = null) : ListItem() {
    override fun getId(): Any {
        return bookmarkItem.messengerId
    }
}
