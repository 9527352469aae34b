package app.chat.model

/**
 * Per channel, the lowest and highest updatedId already synced.
 */
data class MessagesSyncMarker(
    val channelId: String,
    val minLastSyncedUpdatedId: Long,
    val maxLastSyncedUpdatedId: Long
) {
    companion object {
        /**
         * Stands for "no marker stored yet": empty channel id, both bounds at Long.MIN_VALUE.
         */
        @JvmField
        val DEFAULT = MessagesSyncMarker("", Long.MIN_VALUE, Long.MIN_VALUE)

        @JvmStatic
        fun empty(): MessagesSyncMarker = DEFAULT

        @JvmStatic
        fun emptyMarker(): MessagesSyncMarker = DEFAULT
    }
}
