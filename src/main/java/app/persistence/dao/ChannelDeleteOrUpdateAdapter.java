/*
 * Room delete-or-update adapter for the channel table, covering two statements chosen by mode.
 * Mode 0 deletes by id, and any other mode rewrites all nine columns of the row that matches id.
 * Room compiles the text from createQuery and calls bind for each entity. bind casts the entity to
 * Channel and hands it to bindChannel, which fills the placeholders for the current mode.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.data.ChannelType;

import app.chat.model.Channel;

import app.prefs.Converters;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final int mode;
  public final ChannelDao dao;

  public ChannelDeleteOrUpdateAdapter(ChannelDao channelDao, RoomDatabase database, int mode) {
    super(database);
    this.mode = mode;
    this.dao = channelDao;
  }

  @Override // database.EntityAdapter
  public final String createQuery() {
    switch (this.mode) {
      case 0:
        return "DELETE FROM `channel` WHERE `id` = ?";
      default:
        // With UPDATE OR ABORT, a constraint violation stops the statement with an error. The
        // WHERE id uses placeholder 10, which is bound to the same id as placeholder 1.
        return "UPDATE OR ABORT `channel` SET `id` = ?,`type` = ?,`name` = ?,`updated` = ?,`updatedId` = ?,`message` = ?,`admins` = ?,`deleted` = ?,`muted` = ? WHERE `id` = ?";
    }
  }

  @Override // database.EntityAdapter
  public final void bind(SupportSQLiteStatement sqlStatement, Object entityObject) {
    switch (this.mode) {
      case 0:
        Channel entity = (Channel) entityObject;
        bindChannel(sqlStatement, entity);
        return;
      default:
        Channel entity2 = (Channel) entityObject;
        bindChannel(sqlStatement, entity2);
        return;
    }
  }

  /**
   * Placeholders are 1-based and must match the column order in createQuery. A nullable value that
   * is null is bound as SQL NULL.
   */
  public final void bindChannel(SupportSQLiteStatement sqlStatement, Channel channel) {
    String str;
    switch (this.mode) {
      // The delete statement has a single placeholder, the id.
      case 0:
        String id = channel.getId();
        if (id == null) {
          sqlStatement.bindNull(1);
          return;
        } else {
          sqlStatement.bindString(1, id);
          return;
        }
      default:
        String id2 = channel.getId();
        if (id2 == null) {
          sqlStatement.bindNull(1);
        } else {
          sqlStatement.bindString(1, id2);
        }
        // The getClass call only throws NullPointerException when dao.converters is null. The type
        // enum is stored as its constant name, and a null type becomes NULL.
        this.dao.converters.getClass();
        ChannelType type = channel.getType();
        if (type == null || (str = type.name()) == null) {
          sqlStatement.bindNull(2);
        } else {
          sqlStatement.bindString(2, str);
        }
        String name = channel.getName();
        if (name == null) {
          sqlStatement.bindNull(3);
        } else {
          sqlStatement.bindString(3, name);
        }
        Long updated = channel.getUpdated();
        if (updated == null) {
          sqlStatement.bindNull(4);
        } else {
          sqlStatement.bindLong(4, updated.longValue());
        }
        // updatedId is bound directly as a long, so this column never receives NULL.
        sqlStatement.bindLong(5, channel.getUpdatedId());
        String message = channel.getMessage();
        if (message == null) {
          sqlStatement.bindNull(6);
        } else {
          sqlStatement.bindString(6, message);
        }
        this.dao.converters.getClass();
        // Admins are encoded by Converters.encodeList. If that returns null, column 7 becomes
        // NULL.
        String list = Converters.encodeList(channel.getAdmins());
        if (list == null) {
          sqlStatement.bindNull(7);
        } else {
          sqlStatement.bindString(7, list);
        }
        Boolean deleted = channel.getDeleted();
        Integer num = null;
        // Booleans are stored as integers: true gives 1, false gives 0 and null gives NULL. Muted
        // below follows the same rule through num.
        Integer valueOf = deleted != null ? Integer.valueOf(deleted.booleanValue() ? 1 : 0) : null;
        if (valueOf == null) {
          sqlStatement.bindNull(8);
        } else {
          sqlStatement.bindLong(8, valueOf.intValue());
        }
        Boolean muted2 = channel.getMuted();
        if (muted2 != null) {
          num = Integer.valueOf(muted2.booleanValue() ? 1 : 0);
        }
        if (num == null) {
          sqlStatement.bindNull(9);
        } else {
          sqlStatement.bindLong(9, num.intValue());
        }
        // The id is bound again for the WHERE clause. A null id matches no row, because id = NULL
        // is never true in SQL.
        String id3 = channel.getId();
        if (id3 == null) {
          sqlStatement.bindNull(10);
        } else {
          sqlStatement.bindString(10, id3);
        }
        return;
    }
  }
}
