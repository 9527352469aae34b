/*
 * Builds colors and a modifier from the stored context during composition and forwards them,
 * together with checked and onChange, to q0_2.a.
 */
package app.input;

import a2.g1_2;
import a2.m1_2;
import a2.q0_2;

import android.content.Context;

import c2.Composer;
import c2.ComposerImpl;

import com.quaranix.beats.engage.android.R;

import lq.Unit;

public final class CheckboxRow implements zq.Function2 {
    public final Context context;
    public final boolean checked;
    public final zq.Function1 onChange;

    public CheckboxRow(Context context, boolean checked, zq.Function1 onChange) {
        this.context = context;
        this.checked = checked;
        this.onChange = onChange;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // It calls P() and returns early only when the low two bits of the flags equal 2 and A()
        // is true. For example, 6 & 3 = 2 can take the early return, but 7 & 3 = 3 always
        // continues.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.A()) {
                composerImpl.P();
                return Unit.INSTANCE;
            }
        }
        Object ignored = x4.f_2.a;
        // The colors action_color and form_checkbox_border_color are resolved through the stored
        // context, so they depend on which context the caller supplied.
        g1_2 colors = m1_2.w(androidx.compose.ui.graphics.a_2.c(x4.b_2.a(this.context, R.color.action_color)),
                androidx.compose.ui.graphics.a_2.c(x4.b_2.a(this.context, R.color.form_checkbox_border_color)), 0L, composer, 0, 28);
        o2.r_2 modifier = androidx.compose.foundation.layout.c_2.g(o2.o_2.b, 20);
        // The fixed values 384 and 24 are passed through unchanged alongside the composer.
        q0_2.a(this.checked, this.onChange, modifier, false, null, colors, composer, 384, 24);
        return Unit.INSTANCE;
    }
}
