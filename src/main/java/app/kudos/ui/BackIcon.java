/*
 * Stateless two-argument lambda, shared through INSTANCE, that passes the ic_arrow_back drawable
 * and the text "Back" to h3_2.a with the composer it receives.
 */
package app.kudos.ui;

import a2.h3_2;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.k3_2;

public final class BackIcon implements zq.n_2 {
    public static final BackIcon INSTANCE = new BackIcon();

    @Override
    public final Object invoke(Object $hasBackground, Object $force) {
        c2.r_2 $hasData;
        // Skip drawing when the composer allows skipping this group.
        if ((((Number) $force).intValue() & 3) == 2 && (($hasData = (c2.r_2) $hasBackground).A())) {
            $hasData.P();
        } else {
            // Unlike the attach icons, this call passes 0L where they pass a resource colour, and
            // 12 rather than 4 as the last argument.
            h3_2.a(
                    k3_2.q(R.drawable.ic_arrow_back, (c2.n_2) $hasBackground, 6),
                    "Back",
                    null,
                    0L,
                    (c2.n_2) $hasBackground,
                    48,
                    12);
        }
        return lq.t0_2.a;
    }
}
