/*
 * Composable lambda that reads the current values of four state holders and forwards them to
 * p1_2.B. It passes the ui model, the contact list, the title and the description, together with
 * the captured context, flags, callbacks and view model. The values are read inside invoke rather
 * than in the constructor, so each call uses what the holders contain at that moment. No value is
 * read when the skip branch is taken.
 */
package app.kudos.ui;

import android.content.Context;

import androidx.lifecycle.p1_2;

import c2.m1_2;
import c2.q3_2;
import c2.t1_2;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.List;

import zq.o_2;
import zq.p_2;

public final class CreatePollOrKudosContent implements zq.n_2 {
    public final Context context;
    public final boolean isEnabled;
    public final CreatePollOrKudosViewModel viewModel;
    public final p_2 onSelect;
    public final o_2 onChange;
    public final boolean isKudos;
    /**
     * pollOptionsState holds the CreatePollOrKudosUiModel and optionsState holds the List passed
     * as contacts; the casts in invoke depend on this.
     */
    public final q3_2 pollOptionsState;
    public final q3_2 optionsState;
    public final q3_2 titleState;
    public final q3_2 descriptionState;

    /**
     * The constructor takes m1_2 and t1_2 holders but stores them in q3_2 fields, so those types
     * must be assignable to q3_2.
     */
    public CreatePollOrKudosContent(Context context, boolean isEnabled, CreatePollOrKudosViewModel viewModel,
                                    p_2 onSelect, o_2 onChange, boolean isKudos,
                                    m1_2 pollOptionsState, m1_2 optionsState,
                                    t1_2 titleState, q3_2 descriptionState) {
        this.context = context;
        this.isEnabled = isEnabled;
        this.viewModel = viewModel;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.isKudos = isKudos;
        this.pollOptionsState = pollOptionsState;
        this.optionsState = optionsState;
        this.titleState = titleState;
        this.descriptionState = descriptionState;
    }

    @Override
    public final Object invoke(Object $hasBackground, Object $force) {
        c2.r_2 $hasData;
        // Skip drawing when the composer allows skipping this group.
        if ((((Number) $force).intValue() & 3) == 2 && (($hasData = (c2.r_2) $hasBackground).A())) {
            $hasData.P();
        } else {
            CreatePollOrKudosUiModel uiModel = (CreatePollOrKudosUiModel) pollOptionsState.getValue();
            Context context = this.context;
            boolean isEnabled = this.isEnabled;
            List contacts = (List) optionsState.getValue();
            String title = (String) titleState.getValue();
            String description = (String) descriptionState.getValue();
            p_2 onSelect = this.onSelect;
            o_2 onChange = this.onChange;
            boolean isKudos = this.isKudos;
            CreatePollOrKudosViewModel viewModel = this.viewModel;
            // viewModel.attachmentsView is read at call time and passed alongside the view model
            // itself, right after the callbacks and the kudos flag.
            p1_2.B(uiModel, context, isEnabled, contacts, title, description, viewModel, onSelect, onChange, isKudos, viewModel.attachmentsView, (c2.n_2) $hasBackground, 0, 0);
        }
        return lq.t0_2.a;
    }
}
