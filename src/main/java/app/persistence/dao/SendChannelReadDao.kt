package app.persistence.dao

/**
 * The read marks still to be sent to the server (`send_channel_read`): for each channel the last
 * message id the user has read there.
 */
interface SendChannelReadDao {
    /** Records [lastReadId] as the read mark of [channelId] to send, replacing an older one. */
    fun insert(channelId: String, lastReadId: String?)

    /** The read marks not sent yet, as channel id to last read message id. */
    fun getAll(): Map<String, String?>

    /** Removes the mark of [channelId] once it was sent. */
    fun delete(channelId: String): Int
}
