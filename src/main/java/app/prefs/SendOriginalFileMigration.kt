/*
 * Room migration that adds a non-null sendOriginalFile integer column to file_upload, giving
 * existing rows 0.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SendOriginalFileMigration(startVersion: Int, endVersion: Int): Migration(startVersion, endVersion){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE file_upload ADD COLUMN sendOriginalFile INTEGER NOT NULL DEFAULT 0")
    }
}
