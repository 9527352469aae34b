package app.channel

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChannelItem

/**
 * The chat list selection's keys: a row's key is its chat's id, read from the list's adapter
 * (every loaded row has one, so band selection may use it too).
 */
class ChannelKeyProvider(val recyclerView: RecyclerView) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    private val rows: List<*>?
        get() = (recyclerView.adapter as ChannelsAdapter).items.currentList

    override fun getKey(position: Int): String? = (rows?.getOrNull(position) as ChannelItem?)?.getId()

    override fun getPosition(key: String): Int =
        rows?.indexOfFirst { (it as ChannelItem?)?.getId() == key } ?: RecyclerView.NO_POSITION
}
