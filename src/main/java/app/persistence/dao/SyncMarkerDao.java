/*
 * Stores and reads MessagesSyncMarker rows, each holding a channel id with a minimum and a maximum
 * last-synced update id. Every write runs in its own transaction. Inserts go through
 * insertionAdapter, updates through updateAdapter, upserts through the BaseDao logic, and
 * deleteAll through a shared statement that is acquired before its transaction and released after
 * it. findByChannelId queries the messages_syncmarker table directly with a pooled query and maps
 * at most one row.
 */
package app.persistence.dao;

import android.database.Cursor;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import app.chat.model.MessagesSyncMarker;
import app.persistence.base.BaseDao;
import app.persistence.statement.ChannelApiClient;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class SyncMarkerDao extends BaseDao {
    public final RoomDatabase database;

    public final NotificationInsertAdapter insertionAdapter;

    public final SyncMarkerAdapter updateAdapter;

    /**
     * A shared compiled statement that deleteAll borrows. It must be handed back with release
     * after each use.
     */
    public final ChannelApiClient sharedStatement;

    public SyncMarkerDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new NotificationInsertAdapter(this, database, 0);
        new SyncMarkerAdapter(database, 0);
        this.updateAdapter = new SyncMarkerAdapter(database, 1);
        this.sharedStatement = new ChannelApiClient(this, database, 7);
    }

    @Override
    public long insert(Object item) {
        MessagesSyncMarker syncMarker = (MessagesSyncMarker) item;
        database.assertNotSuspendingTransaction();
        long result;
        database.beginTransaction();
        try {
            // Returns the row id that the insert adapter reports for the marker.
            result = insertionAdapter.insertAndReturnId(syncMarker);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public List insertAll(List list) {
        database.assertNotSuspendingTransaction();
        List result;
        database.beginTransaction();
        try {
            // One transaction covers the whole list, so a failure on any item rolls back all of
            // them.
            result = insertionAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public void update(Object item) {
        MessagesSyncMarker syncMarker = (MessagesSyncMarker) item;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The change commits only if handle returns without throwing.
            updateAdapter.handle(syncMarker);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(ArrayList list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The updates for the whole list commit together or not at all.
            updateAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object upsert(Object item) {
        // Unlike the other writes, upsert makes no assertNotSuspendingTransaction check. The same
        // marker object is returned.
        MessagesSyncMarker syncMarker = (MessagesSyncMarker) item;
        database.beginTransaction();
        try {
            super.upsert(syncMarker);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return syncMarker;
    }

    /**
     * Runs the shared statement inside a transaction, with no parameters bound.
     */
    public final void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquiring before the outer try means the release in the outer finally always pairs with
        // a successful acquire. The release also comes after endTransaction has closed the
        // transaction.
        SupportSQLiteStatement compiledStatement = sharedStatement.acquire();
        try {
            database.beginTransaction();
            try {
                compiledStatement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(compiledStatement);
        }
    }

    /**
     * Returns the marker for one channel, or null when no row matches. A null channelId binds
     * NULL, which no row equals, so that case also gives null. If several rows match, only the
     * first is read.
     */
    public final MessagesSyncMarker findByChannelId(String channelId) {
        MessagesSyncMarker result;
        // Reference to the shared query pool; not used further here.
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Takes a query with one argument slot from Room's pool. It goes back to the pool in the
        // finally block, after the cursor closes.
        RoomSQLiteQuery queryStatement = RoomSQLiteQuery.acquire("SELECT * FROM messages_syncmarker WHERE channelId = ?", 1);
        if (channelId == null) {
            queryStatement.bindNull(1);
        } else {
            queryStatement.bindString(1, channelId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, queryStatement, false, null);
        try {
            // Each index lookup throws if the result has no column of that name.
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int minLastSyncedUpdatedIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minLastSyncedUpdatedId");
            int maxLastSyncedUpdatedIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "maxLastSyncedUpdatedId");
            if (cursor.moveToFirst()) {
                String cursorChannelId = null;
                if (!cursor.isNull(channelIdIndex)) {
                    cursorChannelId = cursor.getString(channelIdIndex);
                }
                // Both ids are read as primitive longs with no null check.
                long minLastSyncedUpdatedId = cursor.getLong(minLastSyncedUpdatedIdIndex);
                long maxLastSyncedUpdatedId = cursor.getLong(maxLastSyncedUpdatedIdIndex);
                result = new MessagesSyncMarker(cursorChannelId, minLastSyncedUpdatedId, maxLastSyncedUpdatedId);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            queryStatement.release();
        }
        return result;
    }
}
