/*
 * Holds a pinned count for a channel id, and EMPTY has an empty id and a zero count.
 */
package app.chat.model

data class ChannelPinned(
    val channelId: String,
    val pinned: Int,
) {
    companion object {
        @JvmField val EMPTY = ChannelPinned("", 0)
    }

}
