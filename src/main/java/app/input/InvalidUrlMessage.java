/*
 * Shows the error-outline icon labelled "Invalid URL" while invalid is true and shows nothing
 * otherwise, using the same tint lookup as IconPanel's error icons.
 */
package app.input;

import a2.h3_2;
import a2.r0_2;
import a2.t0_2;

import c2.Composer;
import c2.ComposerImpl;

import com.quaranix.beats.engage.android.R;

import app.persistence.dao.ComposeUpdater;

import lq.Unit;

public final class InvalidUrlMessage implements zq.Function2 {
    public final boolean invalid;

    public InvalidUrlMessage(boolean invalid) {
        this.invalid = invalid;
    }

    @Override // zq.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The early return applies whenever the flags' low two bits equal 2 and A() is true,
        // regardless of invalid.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.A()) {
                composerImpl.P();
                return Unit.INSTANCE;
            }
        }
        // When invalid is false, nothing is emitted and Unit is returned.
        if (this.invalid) {
            h3_2.a(ComposeUpdater.painterResource(R.drawable.ic_error_outline, composer, 6), "Invalid URL", null, ((r0_2) ((ComposerImpl) composer).l(t0_2.a)).b(), composer, 48, 4);
        }
        return Unit.INSTANCE;
    }
}
