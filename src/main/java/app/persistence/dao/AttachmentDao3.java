/*
 * Writes Attachment rows through a RoomDatabase, running every write in its own transaction.
 * Single and batch inserts go through the insert adapter and return row ids. Single and batch
 * replaces go through the replace adapter. deleteAll hands the list to the EntityWriter superclass
 * inside a transaction. Each method begins the transaction, does the work, marks it successful,
 * and ends it in finally, so any exception rolls the write back.
 */
package app.persistence.dao;


import app.prefs.Converters;

import com.quaranix.messenger.android.io.persistence.data.Attachment;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentDao3 extends EntityWriter {
    public final Converters converters = new Converters();
    public final RoomDatabase database;
    public final ArticleInsertAdapter inserter;
    public final DeleteAdapter deleter;
    public final ReplaceAdapter replacer;

    public AttachmentDao3(RoomDatabase database) {
        this.database = database;
        this.inserter = new ArticleInsertAdapter(this, database, 23);
        new ReplaceAdapter(this, database, 0);
        this.replacer = new ReplaceAdapter(this, database, 1);
        this.deleter = new DeleteAdapter(this, database, 5);
    }

    @Override // EntityWriter
    public final long insert(Object o) {
        Attachment attachment = (Attachment) o;
        long rowId;
        RoomDatabase roomDatabase = this.database;
        // Fails fast if called while a coroutine-based Room transaction is active, before a new
        // transaction is opened.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            rowId = this.inserter.insertAndReturnId(attachment);
            // Reached only if the insert returned normally; if it throws, endTransaction in
            // finally rolls the row back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        // rowId is assigned on every path that gets here, because a failed insert leaves the
        // method by exception instead.
        return rowId;
    }

    @Override // EntityWriter
    public final List insertAll(List list) {
        List rowIds;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure on any element rolls
            // back every row in the batch.
            rowIds = this.inserter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return rowIds;
    }

    @Override // EntityWriter
    public final void replace(Object o) {
        // The cast throws ClassCastException for anything that is not an Attachment, before any
        // transaction is opened.
        Attachment attachment = (Attachment) o;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.replacer.handle(attachment);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // EntityWriter
    public final void replaceAll(ArrayList arrayList) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // One transaction covers every element, so either all replacements persist or none do.
            this.replacer.handleMultiple(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // EntityWriter
    public final void deleteAll(List list) {
        RoomDatabase roomDatabase = this.database;
        // Unlike the other writers here, this one makes no suspending-transaction check before
        // beginning.
        roomDatabase.beginTransaction();
        try {
            // The superclass's work on the list runs inside this transaction, so it commits or
            // rolls back as one unit.
            super.deleteAll(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
