package app.chat.model

/**
 * A measured usage interval waiting to be sent (`time_tracking` table). An id of 0 lets SQLite
 * assign the next row id on insert.
 */
data class PendingItemEntity(
    val id: Long = 0L,
    val startTime: Long,
    val endTime: Long,
)
