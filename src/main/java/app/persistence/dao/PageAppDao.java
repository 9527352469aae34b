/*
 * A Room DAO for WidgetEntity rows that wraps each of its six write methods in its own database
 * transaction. insert and insertAll go through insertionAdapter, update and updateAll go through
 * updateAdapter, and upsert and upsertAll defer to the BaseDao logic. Each method marks the
 * transaction successful only if its body finishes without throwing. Otherwise endTransaction
 * rolls the work back.
 */
package app.persistence.dao;

import app.chat.model.WidgetEntity;
import app.persistence.base.BaseDao;
import app.persistence.statement.ChannelApiClient;
import app.prefs.Converters;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class PageAppDao extends BaseDao {
    public final RoomDatabase database;

    public final Converters converters = new Converters();

    public final WidgetDeleteUpdateStatement updateAdapter;

    public final NotificationInsertAdapter insertionAdapter;

    public final ChannelApiClient sharedStatement;

    public PageAppDao(CoyoMemoryDatabase database) {
        this.database = database;
        this.insertionAdapter = new NotificationInsertAdapter(this, database, 14);
        new WidgetDeleteUpdateStatement(this, database, 0);
        this.updateAdapter = new WidgetDeleteUpdateStatement(this, database, 1);
        this.sharedStatement = new ChannelApiClient(this, database, 9);
    }

    @Override
    public long insert(Object item) {
        WidgetEntity widgetEntity = (WidgetEntity) item;
        // Throws if called from inside a suspending coroutine transaction, where these blocking
        // calls are not allowed.
        database.assertNotSuspendingTransaction();
        long result;
        database.beginTransaction();
        try {
            // The row id reported by the insert adapter is captured inside the transaction. It is
            // returned only after endTransaction completes.
            result = insertionAdapter.insertAndReturnId(widgetEntity);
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
            // All inserts share one transaction, so a failure on any item rolls back the whole
            // list.
            result = insertionAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public void update(Object item) {
        WidgetEntity widgetEntity = (WidgetEntity) item;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(widgetEntity);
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
            // The whole list is updated in one transaction, so the updates commit together or not
            // at all.
            updateAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object upsert(Object item) {
        WidgetEntity widget = (WidgetEntity) item;
        database.beginTransaction();
        try {
            super.upsert(widget);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return widget;
    }

    @Override
    public void upsertAll(List widgets) {
        // The whole list is upserted in one transaction, so a failure part-way leaves none of it
        // applied.
        database.beginTransaction();
        try {
            super.upsertAll(widgets);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
