/*
 * Two-argument composer lambda whose output depends on kind. Kind 0 passes the text "Option n" to
 * c8_2.b in the default label style with the disabled text colour. Any other kind passes index as
 * a drawable resource to k3_2.q, with empty text and a white colour, and hands the result to
 * h3_2.a. invoke unboxes the changed flags and calls render. Both switch arms in invoke do the
 * same thing because render does its own dispatch on kind.
 */
package app.kudos.ui;

import a2.c8_2;
import a2.h3_2;

import app.theme.AppTypography;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.k3_2;

public final class OptionLabelLambda implements zq.n_2 {
    public final int kind;
    public final int index;

    /**
     * Arguments arrive as (index, kind), the reverse of the field order. index is a zero-based
     * option position for kind 0 and a drawable resource id for any other kind.
     */
    public OptionLabelLambda(int index, int kind) {
        this.kind = kind;
        this.index = index;
    }

    public final void render(c2.n_2 composer, int changed) {
        switch (this.kind) {
            case 0:
                if ((changed & 3) == 2 && ((c2.r_2) composer).A()) {
                    ((c2.r_2) composer).P();
                    return;
                }
                // Options are shown numbered from one.
                String label = i8.g_2.k("Option ", index + 1);
                v3.l0_2 headingStyle = AppTypography.defaults.labelStyle;
                long fontSize = com.bumptech.glide.d_2.n(15);
                c8_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        v3.l0_2.a(0, 16777208,
                                com.bumptech.glide.e_2.l(R.color.disabled_text_color, composer),
                                fontSize, 0L, 0L, null, headingStyle, null,
                                a4.d0_2.L, null),
                        composer, 0, 0, 65534);
                return;

            case 1:
            // Every kind other than 0 lands here, so kind 1 and any unexpected value produce the
            // same output.
            default:
                if ((changed & 3) == 2 && ((c2.r_2) composer).A()) {
                    ((c2.r_2) composer).P();
                    return;
                }
                h3_2.a(
                        k3_2.q(index, composer, 0),
                        "",
                        null,
                        com.bumptech.glide.e_2.l(R.color.white, composer),
                        composer,
                        48,
                        4);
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
