package filter

import app.chat.model.ChannelItem

/**
 * Picks chats of a selection for an action: kind 11 the muted chats (to unmute), kind 12 the
 * chats not muted (to mute); a null muted flag counts as not muted.
 */
class ChannelPredicate(val kind: Int) : (ChannelItem) -> Any {
    override fun invoke(item: ChannelItem): Any {
        val muted = item.channel.primaryItem.muted == true
        return when (kind) {
            11 -> muted
            12 -> !muted
            else -> throw IllegalArgumentException("Unknown chat filter $kind")
        }
    }
}
