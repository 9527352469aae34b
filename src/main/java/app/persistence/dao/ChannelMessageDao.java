package app.persistence.dao;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

import adapters.ArticleInsertAdapter;
import base.BaseDao;
import chat.LatestCreatedContinuation;
import d9.g0_2;
import d9.m0_2;
import d9.q0_2;
import fi.l_2;
import h5.i1_2;
import app.chat.model.Message;
import mp.a0_2;
import app.prefs.Converters;

/**
 * DAO for the message table. Every write runs inside its own database transaction, which commits
 * only if the adapter call returns without throwing.
 */
public final class ChannelMessageDao extends BaseDao {
    public final g0_2 database;
    public final ArticleInsertAdapter insertionAdapter;
    public final EntityWriteAdapter writeAdapter;
    public final MessageDeleteStatement deleteQuery;
    public final MessageDeleteStatement clearQuery;
    public final MessageDeleteStatement dropQuery;
    public final Converters typeConverters = new Converters();

    public ChannelMessageDao(g0_2 db) {
        database = db;
        // 29 is the variant selector passed to the shared insert adapter.
        insertionAdapter = new ArticleInsertAdapter(this, db, 29);

        // This adapter instance is built and not kept. Only variant 1 is stored, and it serves
        // insertEntity and insertEntityList.
        new EntityWriteAdapter(this, db, 0);
        writeAdapter = new EntityWriteAdapter(this, db, 1);

        deleteQuery = new MessageDeleteStatement(db, 0);
        clearQuery = new MessageDeleteStatement(db, 1);
        dropQuery = new MessageDeleteStatement(db, 2);
    }

    @Override
    public final long insertAndReturnId(Object entity) {
        Message message = (Message) entity;

        g0_2 db = database;
        // b() runs before the transaction is opened by c(). c(), then s() on success, then n() in
        // finally form the begin / mark-successful / end sequence. If s() is skipped, the work is
        // rolled back.
        db.b();
        db.c();

        try {
            long result = insertionAdapter.k(message);
            // s() is reached only after the adapter returns. An exception skips it, so n() ends
            // the transaction without committing.
            db.s();
            return result;
        } finally {
            db.n();
        }
    }

    @Override
    public final List insertAndReturnIdList(List entities) {
        List messageList = entities;

        g0_2 db = database;
        db.b();
        db.c();

        try {
            List result = insertionAdapter.l(messageList);
            db.s();
            return result;
        } finally {
            db.n();
        }
    }

    @Override
    public final void insertEntity(Object entity) {
        Message message = (Message) entity;

        g0_2 db = database;
        db.b();
        db.c();

        try {
            writeAdapter.h(message);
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
    public final void runInTransaction(List messages) {
        List currentMessages = messages;

        g0_2 db = database;
        // No b() call is made here, unlike the insert methods. The superclass work and any nested
        // writes share this one transaction.
        db.c();

        try {
            super.runInTransaction(currentMessages);
            db.s();
        } finally {
            db.n();
        }
    }

    /**
     * Returns an observable id of the message at the given position, counting newest first by
     * created. Offset 0 is the newest and offset 1 the one before it. Messages whose contact
     * equals senderId are skipped.
     */
    public final a0_2 getMessageIdAtOffset(long offset, String channelId, String senderId) {
        m0_2 query = l_2.T(3,
                "SELECT id FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL) ORDER BY created DESC LIMIT 1 OFFSET ?");

        // A null channelId binds SQL NULL, and "channelId = NULL" matches no row. The same applies
        // to senderId: binding NULL makes "contact != ?" never true, so only rows with a NULL
        // contact pass.
        if (channelId == null) {
            query.Z(1);
        } else {
            query.n(1, channelId);
        }

        if (senderId == null) {
            query.Z(2);
        } else {
            query.n(2, senderId);
        }

        query.G(3, offset);

        // The result is tied to the message table, so changes to that table are what it observes.
        return q0_2.a(database, new String[]{"message"}, new MessageQueryCallable(this, query, 1));
    }

    public final Object getLatestCreated(String channelId, LatestCreatedContinuation cancellationSignal) {
        m0_2 query = l_2.T(1, "SELECT created FROM message WHERE channelId = ? ORDER BY created DESC LIMIT 1");

        if (channelId == null) {
            query.Z(1);
        } else {
            query.n(1, channelId);
        }

        // Runs the query once through a suspending call with a fresh CancellationSignal. It
        // returns the newest created value, or whatever the callable yields when there are no
        // rows.
        return i1_2.i(database, false, new CancellationSignal(), new MessageQueryCallable(this, query, 0), cancellationSignal);
    }

    /**
     * Counts the channel's messages not sent by senderId, including those with no contact. The
     * null-binding rules are the same as in getMessageIdAtOffset.
     */
    public final a0_2 countMessages(String channelId, String senderId) {
        m0_2 query = l_2.T(2,
                "SELECT COUNT(*) FROM message WHERE channelId = ? AND (contact != ? OR contact IS NULL)");

        if (channelId == null) {
            query.Z(1);
        } else {
            query.n(1, channelId);
        }

        if (senderId == null) {
            query.Z(2);
        } else {
            query.n(2, senderId);
        }

        return q0_2.a(database, new String[]{"message"}, new MessageQueryCallable(this, query, 2));
    }
}
