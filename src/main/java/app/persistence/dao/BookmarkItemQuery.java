/*
 * Supplies one of three fixed SQL statements for the bookmarkItems table, chosen by the label
 * passed at construction. The caller binds the parameters by their 1-based position.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkItemQuery extends SharedSQLiteStatement {
   public final int label;

   public BookmarkItemQuery(CoyoMemoryDatabase database, int label) {
      super(database);
      this.label = label;
   }

   @Override
   public final String createQuery() {
      // Label 0 deletes the rows for one bookmark, 1 empties the table, and any other value flags
      // rows through wasDeleted. The flag is the first parameter and the bookmark id is the
      // second.
      switch (this.label) {
         case 0:
            return "DELETE FROM bookmarkItems WHERE idBookmark = ?";
         case 1:
            return "DELETE FROM bookmarkItems";
         default:
            return "UPDATE bookmarkItems SET wasDeleted = ? WHERE idBookmark = ?";
      }
   }
}
