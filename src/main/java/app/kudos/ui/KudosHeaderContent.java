/*
 * Captures the arguments of one p1_2.j call and replays that call when invoked with a Composer.
 * The host model, context, title, both boolean flags, the view model and the
 * MentionSuggestionPresenter are passed through untouched.
 */
package app.kudos.ui;

import android.content.Context;

import androidx.lifecycle.p1_2;

import c2.Composer;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import lq.Unit;

import app.search3.MentionSuggestionPresenter;

import zq.Function2;

public final class KudosHeaderContent implements Function2 {
    public final CreatePollOrKudosUiModel host;
    public final Context context;
    public final String title;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final CreatePollOrKudosViewModel model;
    public final MentionSuggestionPresenter picker;
    /**
     * Forwarded with bit 0 set, so 4 arrives as c2.s_2.n(5); the int given to invoke does not
     * replace it.
     */
    public final int changed;

    public KudosHeaderContent(CreatePollOrKudosUiModel host, Context context, String title, boolean isEnabled, 
                            boolean isSelected, CreatePollOrKudosViewModel model, 
                            MentionSuggestionPresenter picker, int changed) {
        this.host = host;
        this.context = context;
        this.title = title;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.model = model;
        this.picker = picker;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // A non-Integer second argument throws ClassCastException on the unboxing line before this
        // call runs.
        p1_2.j(this.host, this.context, this.title, this.isEnabled, this.isSelected, this.model, this.picker, (Composer) composer, c2.s_2.n(this.changed | 1));
        return Unit.INSTANCE;
    }
}
