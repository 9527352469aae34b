/*
 * Room migration that adds a nullable integer orientation column to the attachment table, so
 * existing rows read null.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AttachmentOrientationMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE attachment ADD COLUMN `orientation` INTEGER")
    }
}
