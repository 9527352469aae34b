package app.channel.ui

import androidx.annotation.StringRes
import com.quaranix.beats.engage.android.R

/** The options menu of a chat; [titleRes] is the item's label. */
enum class ChannelMenuItem(@StringRes val titleRes: Int) {
    CHANNEL_DETAILS(R.string.messaging_channel_details),
    MUTE_CHANNEL(R.string.channel_menu_mute),
    UNMUTE_CHANNEL(R.string.channel_menu_unmute),
    PIN_CHANNEL(R.string.channel_menu_pin),
    UNPIN_CHANNEL(R.string.channel_menu_unpin),
    CHANNEL_ATTACHMENTS(R.string.messaging_channel_media),
    SEARCH(R.string.channel_menu_search);

    /** Turns menu items into the ids of the options menu and back. */
    object Mapper {
        /** The options menu id of [item] (never 0, which is Menu.NONE). */
        fun idOf(item: ChannelMenuItem): Int = item.ordinal + 1

        /** The item of an options menu id; an id of no channel menu item throws IllegalArgumentException. */
        val lookup = Lookup

        object Lookup {
            operator fun get(id: Int): ChannelMenuItem =
                values().getOrNull(id - 1) ?: throw IllegalArgumentException("No channel menu item has id $id")
        }
    }

    companion object {
        val mapper = Mapper
    }
}
