/*
 * Writes Sender rows into a Room database, each write in its own transaction. Inserts go through
 * the insert adapter and return row ids. Single and batch updates go through the replace adapter.
 * upsertAll runs the BaseDao superclass's logic inside a transaction. Every method begins the
 * transaction, works, marks it successful and ends it in finally, so a thrown exception rolls the
 * write back.
 */
package app.persistence.dao;

import app.chat.model.Sender;

import app.persistence.base.BaseDao;

import app.prefs.Converters;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class EntityDao extends BaseDao {
    public final Converters converters = new Converters();
    public final RoomDatabase database;
    public final NotificationInsertAdapter inserter;
    public final EntityReplaceAdapter replacer;

    public EntityDao(CoyoMemoryDatabase coyoMemoryDatabase) {
        // The database arrives typed as CoyoMemoryDatabase, but only its RoomDatabase methods are
        // used here.
        this.database = coyoMemoryDatabase;
        this.inserter = new NotificationInsertAdapter(this, coyoMemoryDatabase, 8);
        new EntityReplaceAdapter(this, coyoMemoryDatabase, 0);
        this.replacer = new EntityReplaceAdapter(this, coyoMemoryDatabase, 1);
    }

    @Override // BaseDao
    public final long insert(Object o) {
        // The cast throws ClassCastException for any object that is not a Sender, before a
        // transaction is started.
        Sender entity = (Sender) o;
        long rowId;
        RoomDatabase roomDatabase = this.database;
        // Throws if called while a coroutine-based Room transaction is active.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            rowId = this.inserter.insertAndReturnId(entity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        // Only reached after a successful commit, so rowId is always set.
        return rowId;
    }

    @Override // BaseDao
    public final List insertAll(List list) {
        List rowIds;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // One transaction for the whole list, so a failure on any element discards every
            // inserted row.
            rowIds = this.inserter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return rowIds;
    }

    @Override // BaseDao
    public final void update(Object o) {
        Sender entity = (Sender) o;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The replace adapter writes over the row matching this Sender; nothing is returned
            // about how many rows changed.
            this.replacer.handle(entity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // BaseDao
    public final void updateAll(ArrayList arrayList) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // All elements are replaced in one transaction, so either every change commits or none
            // does.
            this.replacer.handleMultiple(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // BaseDao
    public final void upsertAll(List list) {
        // No suspending-transaction check is made before this transaction, unlike the other
        // writers.
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // The superclass's upsert logic runs inside this transaction, so it commits or rolls
            // back as one unit.
            super.upsertAll(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
