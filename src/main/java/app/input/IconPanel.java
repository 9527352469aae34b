/*
 * Composes an icon chosen by variant from a shared m1_2 state. Variants 0 and 1 run identical
 * code: while the state holds true they show ic_error_outline labelled "Error", tinted by a color
 * read from the composer, and otherwise show nothing. Any other variant shows ic_arrow_down
 * labelled "Expand" with a click callback built around the same state, without reading it.
 */
package app.input;

import a2.h3_2;
import a2.r0_2;
import a2.t0_2;

import c2.Composer;
import c2.ComposerImpl;
import c2.m1_2;
import c2.r3_2;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.ComposeUpdater;

import lq.Unit;

public final class IconPanel implements zq.Function2 {
    public final int variant;
    /**
     * Variants 0 and 1 read this state as a Boolean, so there it must hold a non-null Boolean. A
     * null value fails at booleanValue with NullPointerException.
     */
    public final m1_2 state;

    public IconPanel(m1_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        m1_2 state = this.state;
        switch (variant) {
            case 0:
                Composer composer = (Composer) obj;
                // This is the same early-return check used throughout: flags of 6 give 6 & 3 = 2
                // and may return early when A() is true, while 7 gives 3 and always composes.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.A()) {
                        composerImpl.P();
                        return unit;
                    }
                }
                if (((Boolean) state.getValue()).booleanValue()) {
                    a3.c_2 painter = ComposeUpdater.painterResource(R.drawable.ic_error_outline, composer, 6);
                    // The tint comes from passing t0_2.a to the composer's l method and then
                    // calling b on the result, cast to r0_2.
                    r3_2 colorLocal = t0_2.a;
                    h3_2.a(painter, "Error", null, ((r0_2) ((ComposerImpl) composer).l(colorLocal)).b(), composer, 48, 4);
                    break;
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.A()) {
                        composerImpl2.P();
                        return unit;
                    }
                }
                if (((Boolean) state.getValue()).booleanValue()) {
                    a3.c_2 painter2 = ComposeUpdater.painterResource(R.drawable.ic_error_outline, composer2, 6);
                    r3_2 colorLocal2 = t0_2.a;
                    h3_2.a(painter2, "Error", null, ((r0_2) ((ComposerImpl) composer2).l(colorLocal2)).b(), composer2, 48, 4);
                    break;
                }
                break;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                    if (composerImpl3.A()) {
                        composerImpl3.P();
                        return unit;
                    }
                }
                a3.c_2 painter3 = ComposeUpdater.painterResource(R.drawable.ic_arrow_down, composer3, 6);
                o2.o_2 modifier = o2.o_2.b;
                ComposerImpl composerImpl4 = (ComposerImpl) composer3;
                // The callback object is looked up with K between V(91988829) and r(false). When
                // the lookup yields the sentinel c2.m_2.e, a new StateAction over the state with
                // code 3 is created and passed to f0. Otherwise the earlier object is used.
                composerImpl4.V(91988829);
                Object remembered = composerImpl4.K();
                if (remembered == c2.m_2.e) {
                    remembered = new unnamed.StateAction(state, 3);
                    composerImpl4.f0(remembered);
                }
                zq.Function0 onClick = (zq.Function0) remembered;
                composerImpl4.r(false);
                // The arrow's modifier wraps o2.o_2.b with onClick through a_2.i, so clicking it
                // runs the StateAction obtained above.
                h3_2.a(painter3, "Expand", androidx.compose.foundation.a_2.i(modifier, false, null, onClick, 7), 0L, composerImpl4, 48, 8);
                break;
        }
        return unit;
    }
}
