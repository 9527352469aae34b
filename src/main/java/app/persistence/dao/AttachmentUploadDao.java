/*
 * Writes AttachmentUpload rows through Room, and each public method opens its own transaction
 * around a single adapter call. insert and insertAll go through insertAdapter, and update and
 * updateAll go through the adapter held in deleteAdapter. updateCount goes through the adapter in
 * updateAdapter and reports its result. Shared statements for setting and clearing an upload's
 * attachmentId are prepared at construction.
 */
package app.persistence.dao;

import app.persistence.base.BaseDao;
import app.prefs.Converters;
import app.chat.model.AttachmentUpload;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentUploadDao extends BaseDao {
    /**
     * Kind 0 statement: sets attachmentId for an id only while it is still NULL, so a second
     * attach to the same row changes nothing.
     */
    public final AttachmentUploadStatement attachIdStatement;
    public final RoomDatabase database;
    public final ArticleInsertAdapter insertAdapter;
    /**
     * Kind 2 statement: clears attachmentId for the given id unconditionally.
     */
    public final AttachmentUploadStatement detachStatement;
    public final AttachmentUploadWriteAdapter deleteAdapter;
    public final AttachmentUploadWriteAdapter updateAdapter;
    public final Converters converters = new Converters();

    public AttachmentUploadDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ArticleInsertAdapter(this, database, 11);
        this.updateAdapter = new AttachmentUploadWriteAdapter(database, 0);
        this.deleteAdapter = new AttachmentUploadWriteAdapter(database, 1);
        this.attachIdStatement = new AttachmentUploadStatement(database, 0);
        new AttachmentUploadStatement(database, 1);
        this.detachStatement = new AttachmentUploadStatement(database, 2);
    }

    @Override // base.BaseDao
    public final long insert(Object obj) {
        long id;
        AttachmentUpload attachmentUpload = (AttachmentUpload) obj;
        RoomDatabase roomDatabase = this.database;
        // Guard against blocking use from a coroutine context that has inherited a suspending Room
        // transaction.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            id = this.insertAdapter.insertAndReturnId(attachmentUpload);
            // The id is returned only after the transaction is marked successful. A throwing
            // insert rolls back through the finally block and returns no id.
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
            // One transaction covers the whole list, so a failure partway through undoes the rows
            // inserted before it.
            ids = this.insertAdapter.insertAndReturnIdsList(list);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return ids;
    }

    @Override // base.BaseDao
    public final void update(Object obj) {
        AttachmentUpload attachmentUpload = (AttachmentUpload) obj;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.deleteAdapter.handle(attachmentUpload);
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
            // All rows are handled in one transaction, so an exception on any row rolls back the
            // whole batch.
            this.deleteAdapter.handleMultiple(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override // base.BaseDao
    public final Object upsert(Object obj) {
        AttachmentUpload attachmentUpload = (AttachmentUpload) obj;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.beginTransaction();
        try {
            super.upsert(attachmentUpload);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        // The caller gets back the same object it passed in.
        return attachmentUpload;
    }

    /**
     * Runs the adapter in updateAdapter for one entity in its own transaction and returns the int
     * that its handle call reports.
     */
    public final int updateCount(Object obj) {
        int count;
        AttachmentUpload attachmentUpload = (AttachmentUpload) obj;
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // count is assigned only here. If handle throws, nothing is returned, and the
            // exception leaves after endTransaction rolls back.
            count = this.updateAdapter.handle(attachmentUpload);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        return count;
    }
}
