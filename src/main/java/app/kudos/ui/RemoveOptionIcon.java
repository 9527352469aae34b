/*
 * Stateless two-argument lambda, shared through INSTANCE, that passes three values to h3_2.a along
 * with the composer it receives: the ic_black_cross drawable, the text "Remove Option" and the
 * black colour.
 */
package app.kudos.ui;

import a2.h3_2;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.k3_2;

public final class RemoveOptionIcon implements zq.n_2 {
    public static final RemoveOptionIcon INSTANCE = new RemoveOptionIcon();

    @Override
    public final Object invoke(Object $hasBackground, Object $force) {
        c2.r_2 $hasData;
        // Skip drawing when the composer allows skipping this group.
        if ((((Number) $force).intValue() & 3) == 2 && (($hasData = (c2.r_2) $hasBackground).A())) {
            $hasData.P();
        } else {
            h3_2.a(
                    k3_2.q(R.drawable.ic_black_cross, (c2.n_2) $hasBackground, 6),
                    "Remove Option",
                    null,
                    com.bumptech.glide.e_2.l(R.color.black, (c2.n_2) $hasBackground),
                    (c2.n_2) $hasBackground,
                    48,
                    4);
        }
        return lq.t0_2.a;
    }
}
