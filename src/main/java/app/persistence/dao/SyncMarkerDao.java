package app.persistence.dao;

import android.database.Cursor;
import androidx.lifecycle.p1_2;
import app.chat.model.MessagesSyncMarker;
import app.persistence.base.BaseDao;
import app.persistence.statement.ChannelApiClient;
import d9.g0_2;
import d9.m0_2;
import fi.l_2;
import j9.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Data access for MessagesSyncMarker rows, keyed by channelId.
 */
public final class SyncMarkerDao extends BaseDao {
    public final g0_2 database;

    public final MultiTableInsertAdapter insertionAdapter;

    public final SyncMarkerAdapter updateAdapter;

    public final ChannelApiClient sharedStatement;

    public SyncMarkerDao(g0_2 database) {
        this.database = database;
        this.insertionAdapter = new MultiTableInsertAdapter(this, database, 0);
        // Built but not stored, so only variant 1 of the adapter is used for updates.
        new SyncMarkerAdapter(database, 0);
        this.updateAdapter = new SyncMarkerAdapter(database, 1);
        this.sharedStatement = new ChannelApiClient(this, database, 7);
    }

    @Override
    public long insert(Object item) {
        MessagesSyncMarker syncMarker = (MessagesSyncMarker) item;
        database.b();
        long result;
        database.c();
        try {
            result = insertionAdapter.k(syncMarker);
            database.s();
        } finally {
            database.n();
        }
        return result;
    }

    @Override
    public List insertAll(List list) {
        database.b();
        List result;
        database.c();
        try {
            result = insertionAdapter.l(list);
            database.s();
        } finally {
            database.n();
        }
        return result;
    }

    @Override
    public void update(Object item) {
        MessagesSyncMarker syncMarker = (MessagesSyncMarker) item;
        database.b();
        database.c();
        try {
            updateAdapter.h(syncMarker);
            database.s();
        } finally {
            database.n();
        }
    }

    @Override
    public void updateAll(ArrayList list) {
        database.b();
        database.c();
        try {
            updateAdapter.i(list);
            database.s();
        } finally {
            database.n();
        }
    }

    @Override
    public Object upsert(Object item) {
        MessagesSyncMarker syncMarker = (MessagesSyncMarker) item;
        database.c();
        try {
            super.upsert(syncMarker);
            database.s();
        } finally {
            database.n();
        }
        return syncMarker;
    }

    /**
     * The compiled statement is handed back to sharedStatement through f() in the outer finally,
     * even when the transaction fails.
     */
    public final void deleteAll() {
        database.b();
        i_2 compiledStatement = sharedStatement.c();
        try {
            database.c();
            try {
                // What this executes is decided by sharedStatement, which was built with variant
                // 7.
                compiledStatement.s();
                database.s();
            } finally {
                database.n();
            }
        } finally {
            sharedStatement.f(compiledStatement);
        }
    }

    /**
     * Returns null when no row matches; only the first row is read if several match.
     */
    public final MessagesSyncMarker findByChannelId(String channelId) {
        MessagesSyncMarker result;
        // Reference to the shared query pool; not used further here.
        TreeMap queryPool = m0_2.r0;
        m0_2 queryStatement = l_2.T(1, "SELECT * FROM messages_syncmarker WHERE channelId = ?");
        // A null channelId is bound as SQL NULL. Because "= NULL" never matches in SQL, the result
        // is then always null.
        if (channelId == null) {
            queryStatement.Z(1);
        } else {
            queryStatement.n(1, channelId);
        }
        database.b();
        Cursor cursor = p1_2.f0(database, queryStatement, false);
        try {
            // Column indexes are looked up by name, so the order of columns in SELECT * does not
            // matter.
            int channelIdIndex = p1_2.R(cursor, "channelId");
            int minLastSyncedUpdatedIdIndex = p1_2.R(cursor, "minLastSyncedUpdatedId");
            int maxLastSyncedUpdatedIdIndex = p1_2.R(cursor, "maxLastSyncedUpdatedId");
            if (cursor.moveToFirst()) {
                String cursorChannelId = null;
                if (!cursor.isNull(channelIdIndex)) {
                    cursorChannelId = cursor.getString(channelIdIndex);
                }
                // getLong yields 0 for a NULL column, so a missing min or max reads as 0.
                long minLastSyncedUpdatedId = cursor.getLong(minLastSyncedUpdatedIdIndex);
                long maxLastSyncedUpdatedId = cursor.getLong(maxLastSyncedUpdatedIdIndex);
                result = new MessagesSyncMarker(minLastSyncedUpdatedId, maxLastSyncedUpdatedId, cursorChannelId);
            } else {
                result = null;
            }
        } finally {
            cursor.close();
            // The query statement is released only after the cursor is closed, on both the normal
            // and the exception path.
            queryStatement.m0();
        }
        return result;
    }
}
