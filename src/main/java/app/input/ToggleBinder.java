/*
 * Re-invokes renderEnabled with the stored enabled value and flags recomputed from changed.
 */
package app.input;

import app.media.AppMediaRowComposables;

import c2.Composer;
import c2.RecomposeScopeImplKt;

import lq.Unit;

public final class ToggleBinder implements zq.Function2 {
    public final boolean enabled;
    public final int changed;

    public ToggleBinder(boolean enabled, int changed) {
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed but unused. Only the stored changed value, ORed with 1
        // and normalized, reaches renderEnabled.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppMediaRowComposables.renderEnabled(this.enabled, composer, flags);
        return Unit.INSTANCE;
    }
}
