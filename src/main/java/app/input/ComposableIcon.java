/*
 * Stateless singleton Function2 that draws the outlined link icon, or skips its group when the
 * composer allows it.
 */
package app.input;

import com.quaranix.beats.engage.android.R;

import app.compose.Composer;
import app.compose.ComposerImpl;
import app.functions.Function2;
import app.icons.IconKt;
import app.lang.Unit;
import app.persistence.dao.ComposeUpdater;

public final class ComposableIcon implements Function2 {
    public static final ComposableIcon INSTANCE = new ComposableIcon();

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ComposerImpl composerImpl;
        // Skips only when the low two bits of the changed argument equal 2 and the composer can
        // skip. E.g. 6 & 3 = 2, so 6 may skip; 7 & 3 = 3, so 7 always draws.
        if ((((Number) changedValue).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).canSkipGroup()) {
            composerImpl.skipCurrentGroup();
        } else {
            IconKt.icon(ComposeUpdater.rememberIcon(R.drawable.link_outlined_icon, composer, 6), null, null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
