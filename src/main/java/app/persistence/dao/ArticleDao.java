/*
 * Writes ArticleEntity rows through Room and wraps each operation in its own database transaction.
 * Inserts go through insertAdapter and updates through the adapter held in updateAdapter. The
 * upsert methods instead open a transaction around the superclass's upsert logic. The
 * single-entity methods cast their Object argument to ArticleEntity, so any other type fails with
 * ClassCastException before a transaction starts.
 */
package app.persistence.dao;

import app.persistence.base.BaseDao;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import app.prefs.Converters;
import app.chat.model.ArticleEntity;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ArticleDao extends BaseDao {
    public final RoomDatabase database;
    public final ArticleInsertAdapter insertAdapter;
    public final ArticleDeleteAdapter updateAdapter;
    /**
     * Shared converter instance. ArticleQuery reads it from this DAO to turn stored target strings
     * back into ArticleTarget values.
     */
    public final Converters converters = new Converters();

    public ArticleDao(CoyoMemoryDatabase database) {
        this.database = database;
        this.insertAdapter = new ArticleInsertAdapter(this, database, 25);
        new ArticleDeleteAdapter(this, database, 0);
        this.updateAdapter = new ArticleDeleteAdapter(this, database, 1);
    }

    @Override // base.BaseDao
    public final long insert(Object obj) {
        long id;
        ArticleEntity articleEntity = (ArticleEntity) obj;
        RoomDatabase roomDatabase = this.database;
        // Room's guard against blocking access from a coroutine context that has inherited a
        // suspending transaction; it runs before anything is opened.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            id = this.insertAdapter.insertAndReturnId(articleEntity);
            // Only this mark lets endTransaction commit. If insertAndReturnId throws, the finally
            // block ends the transaction unmarked, Room rolls it back, and the exception
            // propagates with no id returned.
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
            // All entities are inserted in one transaction, so a failure on any of them also rolls
            // back the ones already written.
            ids = this.insertAdapter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return ids;
    }

    @Override // base.BaseDao
    public final void update(Object obj) {
        ArticleEntity articleEntity = (ArticleEntity) obj;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handle(articleEntity);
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
            // The whole list is handled inside one transaction, so either every row update is
            // committed or none is.
            this.updateAdapter.handleMultiple(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // base.BaseDao
    public final Object upsert(Object obj) {
        ArticleEntity articleEntity = (ArticleEntity) obj;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            super.upsert(articleEntity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        // Returns the same instance the caller passed in, not a value reloaded from the database.
        return articleEntity;
    }

    @Override // base.BaseDao
    public final void upsertAll(List list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            // Whatever the superclass writes through this database during the call joins this
            // outer transaction, so the batch commits or rolls back as one.
            super.upsertAll(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
