/*
 * Runs one of two prepared update statements held by a NewsDao, binding two string keys and a
 * boolean flag. Kind 0 uses the DAO's mark-read statement, and any other kind uses its mark-seen
 * statement. Each run acquires the shared statement, binds parameters 1 to 3, executes it in a
 * transaction, and then releases the statement back to the DAO. call() is the entry point and
 * always yields Unit.
 */
package app.persistence.dao;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Holds the arguments for a single update so that it can be run later, for example on a background
 * executor, through call().
 */
public final class UpdateTask implements Callable {
    public final int kind;
    public final String firstKey;
    public final String secondKey;
    public final boolean flag;
    public final NewsDao dao;

    public UpdateTask(NewsDao dao, String firstKey, String secondKey, boolean flag, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.flag = flag;
    }

    /**
     * Both branches differ only in which shared statement they use; the binding and transaction
     * steps are identical.
     */
    public final Unit runUpdate() {
        switch (this.kind) {
            case 0: {
                SharedSQLiteStatement markRead = this.dao.markReadStatement;
                RoomDatabase roomDatabase = this.dao.database;
                // acquire hands out the DAO's shared statement, which must be given back with
                // release on every path.
                SupportSQLiteStatement statement = markRead.acquire();
                String first = this.firstKey;
                if (first == null) {
                    // A null key is bound as SQL NULL rather than skipped, so every placeholder is
                    // always filled.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, first);
                }
                String second = this.secondKey;
                if (second == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, second);
                }
                // The flag is bound as 1 for true and 0 for false at placeholder 3; the order 1,
                // 2, 3 must match the statement's SQL.
                statement.bindLong(3, this.flag ? 1L : 0L);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The count of affected rows is discarded; zero matching rows is not
                        // treated as an error.
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Release is in the outer finally, so the statement goes back even if the
                    // transaction or execution throws.
                    markRead.release(statement);
                }
                // Always returns Unit.INSTANCE. Nothing about the statement's outcome is passed back.
                return Unit.INSTANCE;
            }
            // Every kind other than 0, including negative values, takes this mark-seen path.
            default: {
                SharedSQLiteStatement markSeen = this.dao.markSeenStatement;
                RoomDatabase roomDatabase = this.dao.database;
                SupportSQLiteStatement statement = markSeen.acquire();
                String first = this.firstKey;
                if (first == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, first);
                }
                String second = this.secondKey;
                if (second == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, second);
                }
                statement.bindLong(3, this.flag ? 1L : 0L);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // Released on every path, just as in the mark-read branch.
                    markSeen.release(statement);
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Both cases call runUpdate, which makes the kind-based choice of statement itself.
        switch (this.kind) {
            case 0:
                return runUpdate();
            default:
                return runUpdate();
        }
    }
}
