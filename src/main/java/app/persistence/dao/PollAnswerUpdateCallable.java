/*
 * Sets the selected flag and vote id of poll_answer rows through a compiled statement borrowed
 * from the DAO's sharedStatement. It binds selected, voteId, widgetId and optionId into slots 1 to
 * 4, which is the placeholder order of the default PollAnswerUpdateStatement query. It then runs
 * the update in a transaction and hands the statement back in an outer finally block.
 */
package app.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class PollAnswerUpdateCallable implements Callable {
    public final ReactionDao owner;
    public final boolean selected;
    public final String voteId;
    public final String widgetId;
    public final String optionId;

    public PollAnswerUpdateCallable(ReactionDao dao, boolean selected, String voteId, String widgetId, String optionId) {
        this.owner = dao;
        this.selected = selected;
        this.voteId = voteId;
        this.widgetId = widgetId;
        this.optionId = optionId;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement compiledStatement = owner.sharedStatement.acquire();
        RoomDatabase roomDatabase = owner.database;
        // selected is stored as 1 or 0. Null ids are bound as NULL, and a NULL widget or option id
        // matches no row.
        compiledStatement.bindLong(1, this.selected ? 1 : 0);
        String voteId = this.voteId;
        if (voteId == null) {
            compiledStatement.bindNull(2);
        } else {
            compiledStatement.bindString(2, voteId);
        }
        String widgetId = this.widgetId;
        if (widgetId == null) {
            compiledStatement.bindNull(3);
        } else {
            compiledStatement.bindString(3, widgetId);
        }
        String optionId = this.optionId;
        if (optionId == null) {
            compiledStatement.bindNull(4);
        } else {
            compiledStatement.bindString(4, optionId);
        }
        try {
            roomDatabase.beginTransaction();
            try {
                // The update runs inside its own transaction. If it throws, endTransaction runs
                // without success having been marked, so the change is rolled back.
                compiledStatement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                // The return value comes from Unit.INSTANCE, whatever value that field holds; nothing
                // here reflects the number of rows changed.
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Release happens after endTransaction, so the statement returns to the shared pool
            // whether or not the update succeeded.
            owner.sharedStatement.release(compiledStatement);
        }
    }
}
