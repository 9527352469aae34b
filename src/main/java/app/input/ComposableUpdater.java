/*
 * Re-invokes one of four composables, chosen by variant, passing the composer and flags recomputed
 * from the stored changed value.
 */
package app.input;

import app.media.AppMediaRowComposables;
import app.popup.MessagePopups;
import app.sync.AppUtils;

import c2.Composer;
import c2.RecomposeScopeImplKt;

import lq.Unit;

public final class ComposableUpdater implements zq.Function2 {
    public final int variant;
    public final int changed;

    /**
     * The constructor takes changed first and then variant, the reverse of the field order, so
     * callers must pass the arguments in that order.
     */
    public ComposableUpdater(int changed, int variant) {
        this.variant = variant;
        this.changed = changed;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags are ORed with 1 and then passed through updateChangedFlags. The second
        // argument is unboxed but its value is unused, and a non-Integer throws
        // ClassCastException.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int variant = this.variant;
        switch (variant) {
            case 0:
                AppMediaRowComposables.MediaRowComposable(composer, flags);
                break;
            case 1:
                MessagePopups.MessagePopup(composer, flags);
                break;
            case 2:
                AppUtils.GifBadge(composer, flags);
                break;
            // Any variant other than 0, 1 or 2 renders Scrim.
            default:
                AppUtils.Scrim(composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
