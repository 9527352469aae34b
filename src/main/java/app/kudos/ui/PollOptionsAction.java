/*
 * Works on the view model's attachments list of strings in one of two ways chosen by kind. Kind 0
 * returns a Boolean that is true only when at least two entries are non-blank and none is blank.
 * Any other kind appends an empty string while the list holds fewer than 8 entries, then returns
 * Unit.
 */
package app.kudos.ui;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.Collection;
import java.util.ListIterator;

import lq.Unit;

import mq.CollectionsKt;

import ut.StringsKt;

import zq.Function0;

public final class PollOptionsAction implements Function0 {
    public final int kind;
    public final CreatePollOrKudosViewModel model;

    public PollOptionsAction(CreatePollOrKudosViewModel topModel, int kind) {
        this.kind = kind;
        this.model = topModel;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                // at least two filled options and no blank one
                boolean valid;
                int nonBlankCount;
                m2.s_2 values = this.model.attachments;
                // An empty list short-cuts to a count of 0, the same result the loop would give.
                if (values instanceof Collection && values.isEmpty()) {
                    nonBlankCount = 0;
                } else {
                    nonBlankCount = 0;
                    ListIterator iterator = values.listIterator();
                    while (iterator.hasNext()) {
                        String it = (String)iterator.next();
                        if (!StringsKt.isBlank(it)) {
                            ++nonBlankCount;
                            // The count can only go negative by overflowing past
                            // Integer.MAX_VALUE, in which case throwCountOverflow is called.
                            if (nonBlankCount < 0) {
                                CollectionsKt.throwCountOverflow();
                            }
                        }
                    }
                }
                if (values instanceof Collection && values.isEmpty()) {
                    valid = true;
                } else {
                    valid = true;
                    ListIterator iterator = values.listIterator();
                    while (iterator.hasNext()) {
                        String it = (String)iterator.next();
                        if (StringsKt.isBlank(it)) {
                            valid = false;
                            break;
                        }
                    }
                }
                // For example, ["a", "b"] gives true, ["a", "b", ""] gives false because the last
                // entry is blank, and an empty list gives false because its count is 0.
                result = nonBlankCount >= 2 && valid;
                break;
            }
            default:
                m2.s_2 attachments = this.model.attachments;
                // With 8 or more entries, nothing is added, so repeated calls never grow the list
                // past 8 through this path.
                if (attachments.size() < 8) {
                    attachments.add("");
                }
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
