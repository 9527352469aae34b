package app.chat.model

/**
 * The paging keys of one cached event (`eventRemoteKeys` table): the pages before and after the
 * one it was loaded with, null at either end.
 */
data class EventRemoteKeys(
    @JvmField val id: String,
    @JvmField val prevPage: Int?,
    @JvmField val nextPage: Int?,
)
