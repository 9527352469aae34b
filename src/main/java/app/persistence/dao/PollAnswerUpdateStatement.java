package app.persistence.dao;

import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import m.d_2;

/**
 * Supplies the SQL for updates on poll_answer, with the statement chosen by variant.
 */
public final class PollAnswerUpdateStatement extends d_2 {

    // Selects which of the update statements this instance represents.
    public final int variant;

    public PollAnswerUpdateStatement(CoyoMemoryDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public String d() {
        switch (variant) {
            case 0:
                return "UPDATE poll_answer SET voteCount = ? WHERE widgetId = ? AND optionId = ?";
            // Any variant other than 0 binds four values: selected, then voteId, then widgetId,
            // then optionId.
            default:
                return "UPDATE poll_answer SET selected = ?, voteId= ? WHERE widgetId = ? AND optionId =?";
        }
    }
}
