/*
 * Provides one of four fixed single-column UPDATE statements for the contact table, chosen by the
 * label. All of them match rows on the contact id.
 */
package app.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContactUpdateQuery extends SharedSQLiteStatement {
   public final int label;

   public ContactUpdateQuery(RoomDatabase database, int label) {
      super(database);
      this.label = label;
   }

   @Override
   public final String createQuery() {
      switch (this.label) {
         case 0:
            return "UPDATE contact set avatar = ? where id=?";
         case 1:
            return "UPDATE contact set cover = ? where id=?";
         case 2:
            // The increment is done inside SQL, so this statement has only one parameter: the id.
            return "UPDATE contact set interactions = interactions + 1 WHERE id = ?";
         default:
            // Any label other than 0 to 2 selects this statement. It binds the new value first and
            // the id second.
            return "UPDATE contact set hasMessagingPermission = ? where id=?";
      }
   }
}
