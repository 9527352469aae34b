/*
 * Supplies five fixed SQL statements for the notification table, chosen by the label. Three delete
 * rows and two set a flag on every row.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NotificationQuery extends SharedSQLiteStatement {
   public final int label;

   public NotificationQuery(CoyoMemoryDatabase database, int label) {
      super(database);
      this.label = label;
   }

   @Override
   public final String createQuery() {
      switch (this.label) {
         case 0:
            return "DELETE FROM notification";
         case 1:
            // The parameters are bound as target id, type name, then a created threshold. Only
            // rows created at or after that threshold are deleted; for a threshold of 1000, a row
            // created at 999 survives.
            return "DELETE FROM notification WHERE targetId = ? AND typeName = ? AND created >= ?";
         case 2:
            return "DELETE FROM notification WHERE typeName = ? AND created >= ?";
         case 3:
            // Neither flag update has a WHERE clause, so each one changes every notification row.
            // Label 4 and any higher value give the seen update.
            return "UPDATE notification SET clicked = 1";
         default:
            return "UPDATE notification SET seen = 1";
      }
   }
}
