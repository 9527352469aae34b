package app.prefs

import migration.DatabaseMigration
import sqlite.SqlDatabase

/**
 * Runs when the schema moves from version 16 to 17.
 */
class ChannelMutedMigration(private val sharedPrefsStorage: SharedPrefsStorage) : DatabaseMigration(16, 17) {
    override fun migrate(db: SqlDatabase) {
        db.execSQL("ALTER TABLE channel ADD COLUMN muted INTEGER DEFAULT 0")
        // Clearing the channel markers makes the next sync start from scratch, so existing
        // channels receive their muted state rather than keeping the column default of 0.
        sharedPrefsStorage.clearChannelSyncMarkers()
    }
}
