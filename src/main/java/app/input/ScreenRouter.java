/*
 * Re-invokes one of two composables with a stored string and action. Variant 0 calls
 * renderRemovableChip and any other variant calls p1_2.z, both with flags recomputed from changed.
 */
package app.input;

import androidx.lifecycle.p1_2;

import app.helpers.AppHelpers;

import c2.Composer;
import c2.RecomposeScopeImplKt;

import lq.Unit;

public final class ScreenRouter implements zq.Function2 {
    public final int variant;
    public final String text;
    public final zq.Function0 action;
    public final int changed;

    /**
     * The constructor takes changed first, then variant, text and action. Swapping the two int
     * arguments silently selects a different target.
     */
    public ScreenRouter(int changed, int variant, String text, zq.Function0 action) {
        this.variant = variant;
        this.text = text;
        this.action = action;
        this.changed = changed;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags are ORed with 1 and normalized. The second argument is unboxed only to
        // be discarded, so a non-Integer throws ClassCastException.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int variant = this.variant;
        zq.Function0 action = this.action;
        String str = this.text;
        switch (variant) {
            case 0:
                AppHelpers.renderRemovableChip(str, action, composer, flags);
                break;
            default:
                p1_2.z(str, action, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
