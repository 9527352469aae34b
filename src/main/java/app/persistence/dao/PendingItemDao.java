/*
 * Writes PendingItemEntity rows through Room, and each method wraps one adapter call in a
 * transaction that commits only if the call returns normally. Inserts use insertAdapter and
 * updates use the adapter in updateAdapter. Two further adapters, held in deleteAdapter and
 * upsertAdapter, are built at construction and kept as public fields.
 */
package app.persistence.dao;

import app.persistence.base.BaseDao;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;
import app.chat.model.PendingItemEntity;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class PendingItemDao extends BaseDao {
    public final RoomDatabase database;
    public final PendingItemDeleteAdapter deleteAdapter;
    public final NotificationInsertAdapter insertAdapter;
    public final PendingItemDeleteAdapter upsertAdapter;
    public final PendingItemUpdateAdapter updateAdapter;

    public PendingItemDao(CoyoDatabase database) {
        this.database = database;
        this.insertAdapter = new NotificationInsertAdapter(this, database, 9);
        new PendingItemUpdateAdapter(database, 0);
        this.updateAdapter = new PendingItemUpdateAdapter(database, 1);
        this.deleteAdapter = new PendingItemDeleteAdapter(database, 0);
        this.upsertAdapter = new PendingItemDeleteAdapter(database, 1);
    }

    @Override // base.BaseDao
    public final long insert(Object obj) {
        long id;
        PendingItemEntity pendingItemEntity = (PendingItemEntity) obj;
        RoomDatabase roomDatabase = this.database;
        // Checked before beginTransaction, so blocking access from a coroutine that inherited a
        // suspending transaction fails before anything is written.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // A throwing insert skips setTransactionSuccessful, so endTransaction in finally rolls
            // back and no id is returned.
            id = this.insertAdapter.insertAndReturnId(pendingItemEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return id;
    }

    @Override // base.BaseDao
    public final List insertAll(List list) {
        List ids;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The whole list goes through one insert call inside one transaction, so one failing
            // entity rolls back all of them.
            ids = this.insertAdapter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return ids;
    }

    @Override // base.BaseDao
    public final void update(Object obj) {
        // The cast happens before the transaction opens, so a wrong argument type throws
        // ClassCastException without touching the database.
        PendingItemEntity pendingItemEntity = (PendingItemEntity) obj;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handle(pendingItemEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // base.BaseDao
    public final void updateAll(ArrayList arrayList) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The batch commits as one unit, and endTransaction in finally still runs if
            // handleMultiple throws.
            this.updateAdapter.handleMultiple(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
