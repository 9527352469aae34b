/*
 * Replays one of two composables that take a pair of strings, chosen by caseIndex: 0 takes the
 * first call and any other value the second. Both get the flags with the lowest bit set, passed
 * through updateChanged.
 */
package app.poll.list;

import c2.Composer;
import c2.UpdateChangedFlags;

import lq.Unit;

import zq.Function2;

public final class StringPairComposable implements Function2 {

    public final int caseIndex;

    public final int flags;

    public final String firstText;

    public final String secondText;

    /**
     * Parameter order is both strings, then the flags, then the case index.
     */
    public StringPairComposable(String str, String str2, int i, int i2) {
        this.caseIndex = i2;
        this.firstText = str;
        this.secondText = str2;
        this.flags = i;
    }

    @Override 
    public final Object invoke(Object composer, Object change) {
        Composer composer2 = (Composer) composer;
        ((Integer) change).intValue();
        switch (this.caseIndex) {
            case 0:
                androidx.lifecycle.p1_2.o(this.firstText, this.secondText, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
            default:
                androidx.lifecycle.p1_2.r(this.firstText, this.secondText, composer2, UpdateChangedFlags.updateChanged(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
