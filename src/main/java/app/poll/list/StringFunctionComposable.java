/*
 * Replays one of two composables that take two strings and a callback, chosen by caseIndex: 0
 * picks the first and any other value the second. Both receive the same fields in the same order,
 * with flags OR-ed with 1 and passed through updateChanged.
 */
package app.poll.list;

import c2.Composer;
import c2.UpdateChangedFlags;

import lq.Unit;

import zq.Function2;
import zq.NoArgLambda;

public final class StringFunctionComposable implements Function2 {

    public final int caseIndex;

    public final NoArgLambda callback;

    public final int flags;

    public final String firstText;

    public final String secondText;

    /**
     * i is the flags and i2 the case; here they come first, before the strings and the callback.
     */
    public StringFunctionComposable(int i, int i2, String str, String str2, NoArgLambda noArgLambda) {
        this.caseIndex = i2;
        this.firstText = str;
        this.secondText = str2;
        this.callback = noArgLambda;
        this.flags = i;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        switch (this.caseIndex) {
            case 0:
                androidx.lifecycle.p1_2.q(this.firstText, this.secondText, this.callback, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            default:
                androidx.lifecycle.p1_2.a(this.firstText, this.secondText, this.callback, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
