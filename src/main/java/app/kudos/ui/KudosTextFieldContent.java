/*
 * Captures the inputs of one p1_2.b call, including a String label, an int maxLength and a float
 * fraction, and replays that call with whichever Composer invoke receives.
 */
package app.kudos.ui;

import androidx.lifecycle.p1_2;

import c2.Composer;

import lq.Unit;

import p1.k1_2;

import zq.Function0;
import zq.Function2;

public final class KudosTextFieldContent implements Function2 {
    public final o2.r_2 modifier;
    public final Function0 onValueChange;
    public final String label;
    public final int maxLength;
    public final float fraction;
    public final k1_2 colors;
    public final v3.l0_2 textStyle;
    /**
     * Forwarded as c2.s_2.n(changed | 1); for example, 10 becomes c2.s_2.n(11).
     */
    public final int changed;
    /**
     * Unlike in the form, screen and settings holders, mask is passed raw here, not through
     * c2.s_2.n.
     */
    public final int mask;

    public KudosTextFieldContent(o2.r_2 modifier, Function0 onValueChange, String label, int maxLength, float fraction, k1_2 colors, 
                               v3.l0_2 textStyle, int changed, int mask) {
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.label = label;
        this.maxLength = maxLength;
        this.fraction = fraction;
        this.colors = colors;
        this.textStyle = textStyle;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The Integer argument of invoke is discarded.
        p1_2.b(this.modifier, this.onValueChange, this.label, this.maxLength, this.fraction, this.colors, this.textStyle, (Composer) composer, c2.s_2.n(this.changed | 1), this.mask);
        return Unit.INSTANCE;
    }
}
