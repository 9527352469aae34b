/*
 * Supplies fixed SQL statements for the timelineItems table, chosen by a label from 0 to 13, with
 * any other value giving the last one. The caller binds the parameters in the order the
 * placeholders appear.
 */
package app.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TimelineItemUpdateQuery extends SharedSQLiteStatement {
   public final int label;

   public TimelineItemUpdateQuery(RoomDatabase database, int label) {
      super(database);
      this.label = label;
   }

   @Override
   public final String createQuery() {
      switch (this.label) {
         case 0:
            return "UPDATE timelineItems SET commentCount = ? WHERE id = ?";
         case 1:
            return "UPDATE timelineItems SET permissions = ? WHERE id = ?";
         case 2:
            // The parameters are permissions first, data second, and the id third.
            return "UPDATE timelineItems SET permissions = ?, data = ? WHERE id = ?";
         case 3:
            return "UPDATE timelineItems SET data =? WHERE id =?";
         case 4:
            return "UPDATE timelineItems SET  bookMarkId = ? WHERE id = ?";
         case 5:
            return "UPDATE timelineItems SET savedBookmark = ? WHERE id = ?";
         case 6:
            // This rewrites one bookmark id to another across all matching rows. The first
            // parameter is the new id and the second is the old one.
            return "UPDATE timelineItems SET  bookMarkId = ? WHERE bookMarkId = ?";
         case 7:
            return "UPDATE timelineItems SET savedBookmark = ? WHERE bookMarkId = ?";
         case 8:
            // This matches on remoteReference rather than id, so it can update several rows at
            // once.
            return "UPDATE timelineItems SET isPostConfirmed = ? WHERE remoteReference = ?";
         case 9:
            return "UPDATE timelineItems SET subscribedForNotifications = ? WHERE id = ?";
         case 10:
            // Labels 10 and 11 delete rows: by sender or by single id.
            return "DELETE FROM timelineItems WHERE timelineSenderId = ?";
         case 11:
            return "DELETE FROM timelineItems WHERE id = ?";
         case 12:
            return "UPDATE timelineItems SET unread = ? WHERE id = ?";
         case 13:
            return "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ?";
         default:
            // The value at the third position lets a single statement update rows matched either
            // by their own id or by articleId; the same value may be bound to both.
            return "UPDATE timelineItems SET likeCountResponse = ? WHERE id = ? OR articleId = ?";
      }
   }
}
