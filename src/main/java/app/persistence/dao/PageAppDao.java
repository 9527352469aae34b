package app.persistence.dao;

import app.chat.model.WidgetEntity;
import app.persistence.base.BaseDao;
import app.persistence.statement.ChannelApiClient;
import app.prefs.Converters;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import d9.g0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for WidgetEntity rows. Every write runs between c() and n() on the database, and is
 * kept only when s() is reached before n().
 */
public final class PageAppDao extends BaseDao {
    public final g0_2 database;

    public final Converters converters = new Converters();

    public final WidgetDeleteUpdateStatement updateAdapter;

    public final MultiTableInsertAdapter insertionAdapter;

    public final ChannelApiClient sharedStatement;

    public PageAppDao(CoyoMemoryDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiTableInsertAdapter(this, database, 14);
        // Built but not stored, so only variant 1 of the statement is reachable from this class.
        new WidgetDeleteUpdateStatement(this, database, 0);
        this.updateAdapter = new WidgetDeleteUpdateStatement(this, database, 1);
        this.sharedStatement = new ChannelApiClient(this, database, 9);
    }

    @Override
    public long insert(Object item) {
        WidgetEntity widgetEntity = (WidgetEntity) item;
        // b() is called before the transaction opens, matching the pattern used by each write
        // here.
        database.b();
        long result;
        database.c();
        try {
            // Returns the result of the insertion adapter's k() for the single entity.
            result = insertionAdapter.k(widgetEntity);
            // s() must come after the write and before n(); if the write throws, n() runs without
            // s() and the write is not kept.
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
        WidgetEntity widgetEntity = (WidgetEntity) item;
        database.b();
        database.c();
        try {
            updateAdapter.h(widgetEntity);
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
        // The cast throws ClassCastException for anything other than a WidgetEntity.
        WidgetEntity widget = (WidgetEntity) item;
        // Wraps the base upsert in one transaction so that its steps commit or fail together.
        database.c();
        try {
            super.upsert(widget);
            database.s();
        } finally {
            database.n();
        }
        // Returns the same object that was passed in, not a copy read back from the database.
        return widget;
    }

    @Override
    public void upsertAll(List widgets) {
        database.c();
        try {
            super.upsertAll(widgets);
            database.s();
        } finally {
            database.n();
        }
    }
}
