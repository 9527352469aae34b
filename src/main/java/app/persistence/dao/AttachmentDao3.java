package app.persistence.dao;

import adapter.ArticleInsertAdapter;
import adapter.DeleteAdapter;

import app.prefs.Converters;

import com.quaranix.messenger.android.io.persistence.data.Attachment;

import d9.g0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes Attachment rows. Each write runs between c() and n(), with s() placed only after the
 * write returns. A throwing write therefore skips s(), while n() still runs in finally.
 */
public final class AttachmentDao3 extends EntityWriter {
    public final Converters converters = new Converters();
    public final g0_2 database;
    public final ArticleInsertAdapter inserter;
    public final DeleteAdapter deleter;
    public final ReplaceAdapter replacer;

    public AttachmentDao3(g0_2 database) {
        this.database = database;
        // Inserts go through this adapter, built with 23. Replaces use the adapter built with 1,
        // and deletes use the one built with 5.
        this.inserter = new ArticleInsertAdapter(this, database, 23);
        new ReplaceAdapter(this, database, 0);
        this.replacer = new ReplaceAdapter(this, database, 1);
        this.deleter = new DeleteAdapter(this, database, 5);
    }

    @Override // EntityWriter
    public final long insert(Object o) {
        // An object that is not an Attachment throws ClassCastException here, before b() or c() is
        // called.
        Attachment attachment = (Attachment) o;
        long rowId;
        g0_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            rowId = this.inserter.k(attachment);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
        return rowId;
    }

    @Override // EntityWriter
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

    @Override // EntityWriter
    public final void replace(Object o) {
        Attachment attachment = (Attachment) o;
        g0_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            this.replacer.h(attachment);
            roomDatabase.s();
        } finally {
            roomDatabase.n();
        }
    }

    @Override // EntityWriter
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

    @Override // EntityWriter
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
