/*
 * Supplies the SQL for two shared poll_answer updates. Both match a row by widgetId and optionId
 * in their last two placeholders. Variant 0 sets voteCount, and any other variant sets selected
 * and voteId. Callers bind the new values first, then widgetId, then optionId.
 */
package app.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PollAnswerUpdateStatement extends SharedSQLiteStatement {

    // Selects which of the update statements this instance represents.
    public final int variant;

    public PollAnswerUpdateStatement(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public String createQuery() {
        switch (variant) {
            case 0:
                return "UPDATE poll_answer SET voteCount = ? WHERE widgetId = ? AND optionId = ?";
            default:
                return "UPDATE poll_answer SET selected = ?, voteId= ? WHERE widgetId = ? AND optionId =?";
        }
    }
}
