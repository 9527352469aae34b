/*
 * Function2 that replays one composable call chosen by kind. Kind 0 passes a String payload to
 * FeatureViews.show, kind 1 passes a ModifierElement to p1_2.f, and any other kind passes a
 * Function2 content to WidgetViews.render. Every call gets the stored flag and defaults, plus the
 * stored changed value with bit 0 set, run through ComposerKt.updateChangedFlags.
 */
package app.input;

import androidx.lifecycle.p1_2;

import app.compose.Composer;
import app.compose.ComposerKt;
import app.feature.FeatureViews;
import app.functions.Function2;
import app.lang.Unit;
import app.ui.ModifierElement;
import app.widgets.WidgetViews;

public final class ScreenLambda implements Function2 {
    public final int kind;
    /**
     * Its type must match kind: String for 0, ModifierElement for 1, Function2 otherwise. invoke
     * casts it without checking.
     */
    public final Object payload;
    public final boolean flag;
    public final int changed;
    public final int defaults;

    public ScreenLambda(boolean flag, Object payload, int changed, int defaults, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Text-only form that always builds kind 0.
     */
    public ScreenLambda(int changed, int defaults, String text, boolean flag) {
        this.kind = 0;
        this.payload = text;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        int defaults = this.defaults;
        boolean flag = this.flag;
        // Bit 0 is forced on in every branch; e.g. a stored 2 reaches updateChangedFlags as 3.
        int changed = this.changed;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                String text = (String) payload;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // show takes the flags and defaults before the composer, text and flag.
                FeatureViews.show(ComposerKt.updateChangedFlags(changed | 1), defaults, composer, text, flag);
                return unit;
            case 1:
                ModifierElement modifierElement = (ModifierElement) payload;
                Composer composer2 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                p1_2.f(flag, modifierElement, composer2, ComposerKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            default:
                Function2 content = (Function2) payload;
                Composer composer3 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                WidgetViews.render(flag, content, composer3, ComposerKt.updateChangedFlags(changed | 1), defaults);
                return unit;
        }
    }
}
