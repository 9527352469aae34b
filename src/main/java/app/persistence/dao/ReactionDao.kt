package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `poll_answer` table in the memory database: the options of poll widgets with their
 * vote counts and the user's own vote; votes are written by [PollAnswerUpdateCallable].
 */
class ReactionDao(@JvmField val database: RoomDatabase) {
    /** Sets `voteCount` of one option (widget id, option id). */
    @JvmField
    val voteCountStatement = PollAnswerUpdateStatement(database, 0)

    /** Sets `selected` and `voteId` of one option (widget id, option id). */
    @JvmField
    val sharedStatement = PollAnswerUpdateStatement(database, 1)

    /** Records the user's vote on option [optionId] of widget [widgetId]. */
    fun setSelected(selected: Boolean, voteId: String?, widgetId: String, optionId: String): Any? =
        PollAnswerUpdateCallable(this, selected, voteId, widgetId, optionId).call()

    /** Stores the vote count of option [optionId] of widget [widgetId]. */
    fun updateVoteCount(voteCount: Int, widgetId: String, optionId: String): Int {
        val statement = voteCountStatement.acquire()
        try {
            statement.bindLong(1, voteCount.toLong())
            statement.bindString(2, widgetId)
            statement.bindString(3, optionId)
            return database.inTransaction { statement.executeUpdateDelete() }
        } finally {
            voteCountStatement.release(statement)
        }
    }

    /** Removes the options of poll widget [widgetId]. */
    fun deleteByWidgetId(widgetId: String): Int =
        database.execute("DELETE FROM `poll_answer` WHERE `widgetId` = ?", widgetId)
}
