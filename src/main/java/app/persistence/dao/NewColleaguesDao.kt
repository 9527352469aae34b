package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.NewColleague

/**
 * DAO of the `newColleagues` table: users who joined recently, newest first, and whether the user
 * has seen them.
 */
class NewColleaguesDao(@JvmField val database: RoomDatabase) {

    /** Stores [colleagues], keeping the stored row (and its seen flag) of one already known. */
    internal fun insertAll(colleagues: List<NewColleague>) {
        database.inTransaction {
            for (c in colleagues) {
                database.execute(
                    "INSERT OR IGNORE INTO `newColleagues` (`id`,`joinedTs`,`firstName`,`lastName`,`email`,`color`,`avatar`,`displayName`,`displayNameInitials`,`userHasSeen`) VALUES (?,?,?,?,?,?,?,?,?,?)",
                    c.id, c.joinedTs, c.firstName, c.lastName, c.email, c.color, c.avatar, c.displayName,
                    c.displayNameInitials, c.userHasSeen,
                )
            }
        }
    }

    /** Every stored colleague, newest first. */
    internal fun getAll(): List<NewColleague> = database.queryList(
        "SELECT * FROM `newColleagues` ORDER BY `joinedTs` DESC", emptyArray(),
    ) { c ->
        NewColleague(
            c.string("id")!!, c.long("joinedTs") ?: 0L, c.string("firstName"), c.string("lastName"), c.string("email"),
            c.string("color"), c.string("avatar"), c.string("displayName"), c.string("displayNameInitials") ?: "",
            c.bool("userHasSeen") ?: false,
        )
    }

    /** How many stored colleagues the user has not seen. */
    fun countUnseen(): Int = database.queryFirst(
        "SELECT COUNT(*) AS n FROM `newColleagues` WHERE `userHasSeen` = 0", emptyArray(),
    ) { it.int("n") } ?: 0

    /** Marks every stored colleague seen. */
    fun markAllSeen(): Int = database.execute("UPDATE `newColleagues` SET `userHasSeen` = 1 WHERE `userHasSeen` = 0")
}
