package app.persistence.dao;

import d9.g0_2;
import j9.i_2;
import lq.t0_2;

import java.util.concurrent.Callable;

/**
 * Sets selected and voteId for one poll option. The binding order assumes the default poll_answer
 * update statement.
 */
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
        i_2 compiledStatement = owner.sharedStatement.c();
        g0_2 roomDatabase = owner.database;
        // The selected flag is stored as 1 or 0. The indexes follow the order in the SQL:
        // selected, voteId, widgetId, optionId.
        compiledStatement.G(1, this.selected ? 1 : 0);
        String voteId = this.voteId;
        if (voteId == null) {
            compiledStatement.Z(2);
        } else {
            compiledStatement.n(2, voteId);
        }
        String widgetId = this.widgetId;
        if (widgetId == null) {
            compiledStatement.Z(3);
        } else {
            compiledStatement.n(3, widgetId);
        }
        String optionId = this.optionId;
        if (optionId == null) {
            compiledStatement.Z(4);
        } else {
            compiledStatement.n(4, optionId);
        }
        // Binding happens outside the try block, so if binding throws, the statement is not handed
        // back through f().
        try {
            roomDatabase.c();
            try {
                compiledStatement.s();
                roomDatabase.s();
                // The return value comes from t0_2.a, whatever value that field holds; nothing
                // here reflects the number of rows changed.
                return t0_2.a;
            } finally {
                roomDatabase.n();
            }
        } finally {
            owner.sharedStatement.f(compiledStatement);
        }
    }
}
