/*
 * Room migration from version 16 to 17: adds a muted column, 0 on existing channel rows, and
 * deletes the stored channel sync markers.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChannelMutedMigration(private val sharedPrefsStorage: SharedPrefsStorage) : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE channel ADD COLUMN muted INTEGER DEFAULT 0")
        // Once both keys are deleted, loadSyncMarker returns null for the channel marker keys.
        sharedPrefsStorage.clearChannelSyncMarkers()
    }
}
