/*
 * Composer lambda with two modes fixed by the constructor that builds it. In kind 0 it passes the
 * ui model's kudos or poll title to c8_2.b in the title style with weight S. In kind 1 it passes
 * the model's post text in the title style, coloured according to the enabled flag. invoke unboxes
 * the changed flags and calls render, which switches on kind.
 */
package app.kudos.ui;

import a2.c8_2;

import app.theme.AppTypography;

import com.quaranix.beats.engage.android.R;

public final class StatusLabelLambda implements zq.n_2 {

    public final int kind;
    public final CreatePollOrKudosUiModel label;
    public final boolean enabled;

    /**
     * The (uiModel, enabled) order builds kind 1 and the (enabled, uiModel) order builds kind 0,
     * so swapping the argument order changes which text is shown.
     */
    public StatusLabelLambda(CreatePollOrKudosUiModel uiModel, boolean enabled) {
        this.kind = 1;
        this.label = uiModel;
        this.enabled = enabled;
    }

    public StatusLabelLambda(boolean enabled, CreatePollOrKudosUiModel uiModel) {
        this.kind = 0;
        this.enabled = enabled;
        this.label = uiModel;
    }

    public final void render(c2.n_2 composer, int changed) {
        switch (this.kind) {
            case 0:
                if ((changed & 3) == 2 && ((c2.r_2) composer).A()) {
                    ((c2.r_2) composer).P();
                    return;
                }
                // In this mode enabled chooses the text rather than a colour: true gives
                // titleKudos and false gives titlePoll.
                String title = enabled ? label.titleKudos : label.titlePoll;
                v3.l0_2 headingStyle = AppTypography.titleStyle;
                a4.d0_2 fontWeight = a4.d0_2.S;
                c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        v3.l0_2.a(0, 16777211, 0L, 0L, 0L, 0L, null, headingStyle, null, fontWeight, null), composer, 0, 0, 65534);
                return;

            case 1:
            default:
                if ((changed & 3) == 2 && ((c2.r_2) composer).A()) {
                    ((c2.r_2) composer).P();
                    return;
                }
                String description = label.post;
                long color;
                c2.r_2 composerImpl;
                // Text color follows the enabled state.
                if (enabled) {
                    composerImpl = (c2.r_2) composer;
                    // Each branch calls V with its own integer key before reading its colour. The
                    // r(false) call after the if runs on both paths, so the two calls stay paired
                    // whichever branch is taken.
                    composerImpl.V(1807506667);
                    color = com.bumptech.glide.e_2.l(R.color.action_color, (c2.n_2) composerImpl);
                } else {
                    composerImpl = (c2.r_2) composer;
                    composerImpl.V(1807507997);
                    color = com.bumptech.glide.e_2.l(R.color.disabled_text_color, (c2.n_2) composerImpl);
                }
                composerImpl.r(false);
                c8_2.b(description, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.titleStyle, composer, 0, 1572864, 65530);
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        lq.t0_2 unit = lq.t0_2.a;
        int kind = this.kind;
        c2.n_2 typedComposer = (c2.n_2) composer;
        int i = ((Number) changed).intValue();
        switch (kind) {
            case 0:
                render(typedComposer, i);
                return unit;
            case 1:
            default:
                render(typedComposer, i);
                return unit;
        }
    }
}
