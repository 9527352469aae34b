/*
 * Wraps Room access to the message table. Each write method opens a transaction, passes the entity
 * or list to an insertion adapter, a write adapter or the BaseDao upsert logic, and marks the
 * transaction successful. It then ends the transaction in a finally block, so an exception rolls
 * the change back. Each read method acquires a RoomSQLiteQuery, binds the channel and sender
 * arguments by position, and hands the query to a MessageQueryCallable. That callable runs either
 * through a Flowable built over the message table or through a coroutine call.
 */
package app.persistence.dao;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

import app.persistence.base.BaseDao;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import app.chat.model.Message;
import io.reactivex.rxjava3.core.Flowable;
import app.prefs.Converters;

public final class ChannelMessageDao extends BaseDao {
    public final RoomDatabase database;
    public final ArticleInsertAdapter insertionAdapter;
    public final EntityWriteAdapter writeAdapter;
    public final MessageDeleteStatement deleteQuery;
    public final MessageDeleteStatement clearQuery;
    public final MessageDeleteStatement dropQuery;
    public final Converters typeConverters = new Converters();

    public ChannelMessageDao(RoomDatabase db) {
        database = db;
        insertionAdapter = new ArticleInsertAdapter(this, db, 29);

        new EntityWriteAdapter(this, db, 0);
        writeAdapter = new EntityWriteAdapter(this, db, 1);

        deleteQuery = new MessageDeleteStatement(db, 0);
        clearQuery = new MessageDeleteStatement(db, 1);
        dropQuery = new MessageDeleteStatement(db, 2);
    }

    @Override
    public final long insert(Object entity) {
        Message message = (Message) entity;

        RoomDatabase db = database;
        // Room's check that this blocking write is not issued from inside a suspending
        // transaction; it runs before the transaction is opened.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            long result = insertionAdapter.insertAndReturnId(message);
            // Only this call, made before endTransaction, commits the insert; if insertAndReturnId
            // throws, this line is skipped and the finally block rolls the row back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final List insertAll(List entities) {
        List messageList = entities;

        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            // Returns one row id per element in list order, all written under one transaction, so
            // a failure partway through leaves none of the list stored.
            List result = insertionAdapter.insertAndReturnIdsList(messageList);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void update(Object entity) {
        Message message = (Message) entity;

        RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            writeAdapter.handle(message);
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
            writeAdapter.handleMultiple(list);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void upsertAll(List messages) {
        List currentMessages = messages;

        RoomDatabase db = database;
        // Unlike the other writes, no suspending-transaction check comes first; the BaseDao upsert
        // runs inside this transaction, so whatever it writes commits or rolls back as a unit.
        db.beginTransaction();

        try {
            super.upsertAll(currentMessages);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final Flowable getMessageIdAtOffset(long offset, String channelId, String senderId) {
        // Walks the channel's messages newest first, excluding the given contact: offset 0 yields
        // the newest id and offset 2 the third newest. A null senderId binds NULL, and since
        // contact != NULL is never true in SQL, only rows whose contact is NULL then match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT id FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL) ORDER BY created DESC LIMIT 1 OFFSET ?", 3);

        if (channelId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelId);
        }

        if (senderId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, senderId);
        }

        query.bindLong(3, offset);

        // The table array names message as the table this stream is built over; variant 1 of
        // MessageQueryCallable reads the bound query.
        return DaoSupport.createFlowable(database, new String[]{"message"}, new MessageQueryCallable(this, query, 1));
    }

    public final Object getLatestCreated(String channelId, Continuation cancellationSignal) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1", 1);

        if (channelId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelId);
        }

        // inTransaction is false, so the read runs without a wrapping transaction; a fresh
        // CancellationSignal is made per call, and the Continuation held in cancellationSignal
        // goes last so the result returns through the coroutine.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new MessageQueryCallable(this, query, 0), cancellationSignal);
    }

    public final Flowable countMessages(String channelId, String senderId) {
        // Uses the same contact filter as getMessageIdAtOffset, so for a count n the offsets 0
        // through n minus 1 each select one id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL)", 2);

        if (channelId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelId);
        }

        if (senderId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, senderId);
        }

        return DaoSupport.createFlowable(database, new String[]{"message"}, new MessageQueryCallable(this, query, 2));
    }
}
