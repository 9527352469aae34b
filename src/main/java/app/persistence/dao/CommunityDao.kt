package app.persistence.dao

import androidx.room.RoomDatabase
import app.prefs.Converters

/**
 * DAO of the `communities` table in the memory database, one row per community and list it was
 * loaded for (`localType`); reads go through [CommunityLoader].
 */
class CommunityDao(@JvmField val database: RoomDatabase) {
    @JvmField
    val converters = Converters()

    /** Removes the communities stored for list [localType]. */
    fun deleteByLocalType(localType: String): Int =
        database.execute("DELETE FROM `communities` WHERE `localType` = ?", localType)
}
