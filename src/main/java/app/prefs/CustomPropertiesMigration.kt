/*
 * Room migration from schema 14 to 15 that adds a nullable customProperties text column to
 * contact.
 */
package app.prefs

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CustomPropertiesMigration(val sharedPrefsStorage: SharedPrefsStorage) : Migration(14, 15) {

   override fun migrate(db: SupportSQLiteDatabase) {
      db.execSQL("ALTER TABLE contact ADD COLUMN customProperties TEXT")
      // Runs only after the ALTER succeeds; it clears the stored contact sync markers.
      sharedPrefsStorage.clearContactSyncMarkers()
   }

}
