/*
 * Builds Room delete and update statements for the notification table and binds a
 * NotificationEntity into them. Label 0 means delete by id, and any other value means a full-row
 * UPDATE matched on id. Object-valued fields are turned into JSON through the JSON adapters held
 * by the owning NotificationDao's Converters, which is why the adapter keeps a reference to that
 * DAO.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import app.chat.model.NotificationEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final int label;
   public final NotificationDao dao;

   public NotificationDeleteOrUpdateAdapter(NotificationDao dao, CoyoMemoryDatabase database, int label) {
      super(database);
      this.label = label;
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      // Both branches call bindEntity, which switches on the label itself.
      switch (this.label) {
         case 0:
            this.bindEntity(statement, (NotificationEntity)item);
            return;
         default:
            this.bindEntity(statement, (NotificationEntity)item);
      }
   }

   @Override
   public final String createQuery() {
      // The UPDATE has 12 SET placeholders and one WHERE placeholder, 13 in total, and bindEntity
      // fills them in this order.
      switch (this.label) {
         case 0:
            return "DELETE FROM `notification` WHERE `id` = ?";
         default:
            return "UPDATE OR ABORT `notification` SET `id` = ?,`author` = ?,`messageKey` = ?,`messageArguments` = ?,`category` = ?,`clicked` = ?,`seen` = ?,`created` = ?,`excerpt` = ?,`typeName` = ?,`targetId` = ?,`target` = ? WHERE `id` = ?";
      }
   }

   public final void bindEntity(SupportSQLiteStatement statement, NotificationEntity entity) {
      switch (this.label) {
         case 0:
            // The DELETE needs only the id at index 1.
            String id = entity.getId();
            if (id == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, id);
            }
            break;
         default:
            // The id is bound at index 1 as a SET value and again at index 13 for the WHERE
            // clause.
            id = entity.getId();
            if (id == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, id);
            }

            NotificationDao dao = this.dao;
            String value = null;
            // The JSON adapter is called only for a non-null author. A null author leaves the
            // value null, which binds SQL NULL at index 2.
            if (entity.getAuthor() != null) {
               value = dao.converters.notificationAuthorAdapter.toJson(entity.getAuthor());
            }

            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            value = entity.getMessageKey();
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            // The value is reset first, so a null message-arguments field cannot reuse the message
            // key left in the variable from the line above.
            value = null;
            if (entity.getMessageArguments() != null) {
               value = dao.converters.notificationMessageArgumentsAdapter.toJson(entity.getMessageArguments());
            }

            if (value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = entity.getCategory();
            if (value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            // clicked and seen are stored as 1 or 0. created is a long at index 8, the value the
            // created >= ? filters in NotificationQuery compare against.
            statement.bindLong(6, entity.getClicked() ? 1L : 0L);
            statement.bindLong(7, entity.getSeen() ? 1L : 0L);
            statement.bindLong(8, entity.getCreated());
            value = entity.getExcerpt();
            if (value == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value);
            }

            value = entity.getTypeName();
            if (value == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value);
            }

            value = entity.getTargetId();
            if (value == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value);
            }

            // The target follows the same pattern as the author: JSON when present, NULL
            // otherwise, at index 12.
            if (entity.getTarget() != null) {
               value = dao.converters.notificationTargetAdapter.toJson(entity.getTarget());
            } else {
               value = null;
            }

            if (value == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, value);
            }

            // Index 13 is the WHERE id value. A null id binds NULL, which matches no row.
            value = entity.getId();
            if (value == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, value);
            }
      }

   }
}
