package persistence

/**
 * One read mark of a chat channel to send to the server: the user has read channel [channelId] up
 * to the message [lastReadId].
 */
data class ChannelReadItem(
    val channelId: String,
    val lastReadId: String?
) {
    companion object {
        /** What a mark that could not be sent ends as, so that the stream of marks goes on. */
        @JvmField
        val EMPTY = ChannelReadItem("", null)
    }
}
