/*
 * Stateless two-argument lambda, shared through INSTANCE, that passes three values to h3_2.a along
 * with the composer it receives: the ic_files_outlined drawable, the text "Attach File" and the
 * action_color colour.
 */
package app.kudos.ui;

import a2.h3_2;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.k3_2;

public final class AttachFileIcon implements zq.n_2 {
    public static final AttachFileIcon INSTANCE = new AttachFileIcon();

    @Override
    public final Object invoke(Object $hasBackground, Object $force) {
        c2.r_2 $hasData;
        // Skip drawing when the composer allows skipping this group.
        if ((((Number) $force).intValue() & 3) == 2 && (($hasData = (c2.r_2) $hasBackground).A())) {
            $hasData.P();
        } else {
            h3_2.a(
                    k3_2.q(R.drawable.ic_files_outlined, (c2.n_2) $hasBackground, 6),
                    "Attach File",
                    null,
                    com.bumptech.glide.e_2.l(R.color.action_color, (c2.n_2) $hasBackground),
                    (c2.n_2) $hasBackground,
                    48,
                    4);
        }
        return lq.t0_2.a;
    }
}
