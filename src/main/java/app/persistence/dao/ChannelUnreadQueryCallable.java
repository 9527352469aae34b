package app.persistence.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.chat.model.ChannelUnreadCount;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

/**
 * mode 0 reads one ChannelUnreadCount row and any other mode reads one nullable long; the query is
 * released only when the object is finalized.
 */
public final class ChannelUnreadQueryCallable implements Callable {
  public final int mode;
  public final UnreadMessageCountDao dao;
  public final RoomSQLiteQuery query;

  public ChannelUnreadQueryCallable(UnreadMessageCountDao channelUnreadDao, RoomSQLiteQuery compiledQuery, int mode) {
    this.mode = mode;
    this.dao = channelUnreadDao;
    this.query = compiledQuery;
  }

  @Override // java.util.concurrent.Callable
  public final Object call() {
    int mode = this.mode;
    RoomSQLiteQuery query = this.query;
    UnreadMessageCountDao channelUnreadDao = this.dao;
    switch (mode) {
      case 0: {
        // The third argument is false; the cursor is closed in finally on every path.
        Cursor cursor = DBUtil.query(channelUnreadDao.database, query, false, null);
        try {
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int contactIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contactId");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            ChannelUnreadCount result = null;
            // An empty result returns null; only the first row is read.
            if (cursor.moveToFirst()) {
                String channelId = cursor.isNull(channelIdIndex) ? null : cursor.getString(channelIdIndex);
                String contactId = cursor.isNull(contactIdIndex) ? null : cursor.getString(contactIdIndex);
                // count is read with getLong, so a NULL count reads as 0; the id columns are kept
                // as null.
                result = new ChannelUnreadCount(cursor.getLong(countIndex), channelId, contactId);
            }
            return result;
        } finally {
            cursor.close();
        }
      }

      default: {
        Cursor cursor = DBUtil.query(channelUnreadDao.database, query, false, null);
        try {
            // Null when there are no rows or the first column is NULL; otherwise the first column
            // of the first row.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
      }

    }
  }

    /**
     * Releasing the query here ties its return to the pool to garbage collection, not to the end
     * of call().
     */
    @Override
    public final void finalize() {
        int mode = this.mode;
        RoomSQLiteQuery query = this.query;
        switch (mode) {
            case 0:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}
