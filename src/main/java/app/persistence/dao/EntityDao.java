package app.persistence.dao;

import app.chat.model.Sender;

import app.common.BaseDao;

import app.prefs.Converters;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import d9.g0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes Sender entities to a CoyoMemoryDatabase. Each write runs between c() and n(), with s()
 * only after the write returns, so a throwing write skips s().
 */
public final class EntityDao extends BaseDao {
    public final Converters converters = new Converters();
    public final g0_2 database;
    public final MultiTableInsertAdapter inserter;
    public final EntityReplaceAdapter replacer;

    public EntityDao(CoyoMemoryDatabase coyoMemoryDatabase) {
        this.database = coyoMemoryDatabase;
        // Inserts go through the adapter built with 8 and replaces through the one built with 1.
        this.inserter = new MultiTableInsertAdapter(this, coyoMemoryDatabase, 8);
        new EntityReplaceAdapter(this, coyoMemoryDatabase, 0);
        this.replacer = new EntityReplaceAdapter(this, coyoMemoryDatabase, 1);
    }

    @Override // BaseDao
    public final long insert(Object o) {
        // An object that is not a Sender throws ClassCastException here, before the database is
        // touched.
        Sender entity = (Sender) o;
        long rowId;
        g0_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            rowId = this.inserter.k(entity);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
        return rowId;
    }

    @Override // BaseDao
    public final List insertAll(List list) {
        List rowIds;
        g0_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            rowIds = this.inserter.l(list);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
        return rowIds;
    }

    @Override // BaseDao
    public final void replace(Object o) {
        Sender entity = (Sender) o;
        g0_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            this.replacer.h(entity);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
    }

    @Override // BaseDao
    public final void replaceAll(ArrayList arrayList) {
        g0_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            this.replacer.i(arrayList);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
    }

    @Override // BaseDao
    public final void deleteAll(List list) {
        g0_2 roomDatabase = this.database;
        roomDatabase.c();
        try {
            super.deleteAll(list);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
    }
}
