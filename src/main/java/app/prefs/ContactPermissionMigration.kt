/*
 * Room migration that adds a non-null hasMessagingPermission integer column to contact; the
 * default gives existing rows 0.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ContactPermissionMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion){
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE contact ADD COLUMN hasMessagingPermission INTEGER NOT NULL DEFAULT 0")
    }
}
