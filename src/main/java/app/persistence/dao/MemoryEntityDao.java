/*
 * Stores PluginEntity rows through Room on the CoyoMemoryDatabase it is given. Inserts go through
 * an insertion adapter that returns row ids, updates go through a write adapter, and upsert goes
 * through the BaseDao logic. Each write opens a transaction, marks it successful only after the
 * adapter returns, and ends it in a finally block, so an exception rolls the change back.
 */
package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import java.util.ArrayList;
import java.util.List;

import app.persistence.base.BaseDao;
import androidx.room.RoomDatabase;
import app.chat.model.PluginEntity;
import app.prefs.Converters;

public final class MemoryEntityDao extends BaseDao {
    public final RoomDatabase database;
    public final NotificationInsertAdapter insertionAdapter;
    public final PluginDeleteUpdateAdapter writeAdapter;
    public final Converters typeConverters = new Converters();

    public MemoryEntityDao(CoyoMemoryDatabase db) {
        database = db;
        insertionAdapter = new NotificationInsertAdapter(this, db, 6);

        new PluginDeleteUpdateAdapter(this, db, 0);
        writeAdapter = new PluginDeleteUpdateAdapter(this, db, 1);
    }

    @Override
    public final long insert(Object entity) {
        PluginEntity plugin = (PluginEntity) entity;

        RoomDatabase db = database;
        // Room's check that this blocking write is not made from inside a suspending transaction;
        // it runs before the transaction opens.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            long result = insertionAdapter.insertAndReturnId(plugin);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final List insertAll(List entities) {
        List pluginList = entities;

        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            // Yields one id per plugin in list order; the whole list commits or rolls back
            // together.
            List result = insertionAdapter.insertAndReturnIdsList(pluginList);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void update(Object entity) {
        PluginEntity plugin = (PluginEntity) entity;

        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            writeAdapter.handle(plugin);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void updateAll(ArrayList entities) {
        ArrayList list = entities;

        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            // All entities in the list are handled in this one transaction, so a failure on any of
            // them undoes the rest.
            writeAdapter.handleMultiple(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Object upsert(Object entity) {
        PluginEntity plugin = (PluginEntity) entity;

        RoomDatabase db = database;
        // No suspending-transaction check precedes this write, unlike the other methods here.
        db.beginTransaction();

        try {
            super.upsert(plugin);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Returns the same entity instance it was given once the transaction has ended, not a
        // value from super.upsert.
        return plugin;
    }
}
