/*
 * Replays one p1_2.B call. That call receives the host model, context, an allowMultiple flag, the
 * choices list, the question and hint strings, the view model, two callbacks, a loading flag and
 * the attachments list. Each invoke forwards these unchanged together with its Composer. changed
 * gets bit 0 set, and both ints pass through c2.s_2.n.
 */
package app.kudos.ui;

import android.content.Context;

import androidx.lifecycle.p1_2;

import c2.Composer;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.List;

import lq.Unit;

import zq.Function2;

public final class PollContentLambda implements Function2 {
    public final CreatePollOrKudosUiModel host;
    public final Context context;
    public final boolean allowMultiple;
    public final List choices;
    public final String question;
    public final String hint;
    public final CreatePollOrKudosViewModel model;
    public final zq.p_2 picker;
    public final zq.o_2 onPick;
    public final boolean isLoading;
    public final List attachments;
    /**
     * For example, 0 is forwarded as c2.s_2.n(1), and 1 is left as 1.
     */
    public final int changed;
    public final int mask;

    public PollContentLambda(CreatePollOrKudosUiModel host, Context context, boolean allowMultiple, List choices, String question, String hint, 
                            CreatePollOrKudosViewModel model, zq.p_2 picker, zq.o_2 onPick, boolean isLoading, List attachments, 
                            int changed, int mask) {
        this.host = host;
        this.context = context;
        this.allowMultiple = allowMultiple;
        this.choices = choices;
        this.question = question;
        this.hint = hint;
        this.model = model;
        this.picker = picker;
        this.onPick = onPick;
        this.isLoading = isLoading;
        this.attachments = attachments;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The int given to invoke is unboxed as an Integer and ignored, so only the captured
        // values decide the arguments.
        p1_2.B(this.host, this.context, this.allowMultiple, this.choices, this.question, this.hint, this.model, this.picker, this.onPick, this.isLoading, this.attachments, (Composer) composer, c2.s_2.n(this.changed | 1), c2.s_2.n(this.mask));
        return Unit.INSTANCE;
    }
}
