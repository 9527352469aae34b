package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import java.util.ArrayList;
import java.util.List;

import base.BaseDao;
import d9.g0_2;
import app.chat.model.PluginEntity;
import app.prefs.Converters;

/**
 * DAO for plugin entities in the in-memory database. Each write runs in its own transaction that
 * commits only on success.
 */
public final class MemoryEntityDao extends BaseDao {
    public final g0_2 database;
    public final MultiTableInsertAdapter insertionAdapter;
    public final PluginDeleteUpdateAdapter writeAdapter;
    public final Converters typeConverters = new Converters();

    public MemoryEntityDao(CoyoMemoryDatabase db) {
        database = db;
        // 6 is the variant selector for the shared multi-table insert adapter.
        insertionAdapter = new MultiTableInsertAdapter(this, db, 6);

        // This instance is built but discarded. Only variant 1 backs the insertEntity methods.
        new PluginDeleteUpdateAdapter(this, db, 0);
        writeAdapter = new PluginDeleteUpdateAdapter(this, db, 1);
    }

    @Override
    public final long insertAndReturnId(Object entity) {
        PluginEntity plugin = (PluginEntity) entity;

        g0_2 db = database;
        db.b();
        db.c();

        try {
            long result = insertionAdapter.k(plugin);
            db.s();
            return result;
        } finally {
            db.n();
        }
    }

    @Override
    public final List insertAndReturnIdList(List entities) {
        List pluginList = entities;

        g0_2 db = database;
        db.b();
        db.c();

        try {
            List result = insertionAdapter.l(pluginList);
            db.s();
            return result;
        } finally {
            db.n();
        }
    }

    @Override
    public final void insertEntity(Object entity) {
        PluginEntity plugin = (PluginEntity) entity;

        g0_2 db = database;
        db.b();
        db.c();

        try {
            writeAdapter.h(plugin);
            db.s();
        } finally {
            db.n();
        }
    }

    @Override
    public final void insertEntityList(ArrayList entities) {
        ArrayList list = entities;

        g0_2 db = database;
        db.b();
        db.c();

        try {
            writeAdapter.i(list);
            db.s();
        } finally {
            db.n();
        }
    }

    @Override
    public final Object saveEntity(Object entity) {
        PluginEntity plugin = (PluginEntity) entity;

        g0_2 db = database;
        // saveEntity skips b() and wraps the superclass save in one transaction. The same plugin
        // object is returned whether or not the superclass changed it.
        db.c();

        try {
            super.saveEntity(plugin);
            db.s();
        } finally {
            db.n();
        }

        return plugin;
    }
}
