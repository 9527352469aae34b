/*
 * Function2 that replays one AttachmentRowComposable call with arguments captured at construction.
 * Kind 0 calls renderRow and any other kind calls renderRowCompact. Both calls get the same stored
 * modifier, text, two ints, flag and defaults. The changed flags passed on come from the stored
 * field, with bit 0 set, run through ComposerKt.updateChangedFlags.
 */
package app.input;

import app.attachments.AttachmentRowComposable;
import app.compose.Composer;
import app.compose.ComposerKt;
import app.functions.Function2;
import app.lang.Unit;
import app.ui.ModifierElement;

public final class ChildLambda implements Function2 {
    /**
     * Picks the renderer in invoke: 0 for renderRow, and every other value for renderRowCompact.
     */
    public final int kind;
    public final ModifierElement modifierElement;
    public final String text;
    public final int firstValue;
    public final int secondValue;
    public final boolean flag;
    public final int changed;
    public final int defaults;

    public ChildLambda(ModifierElement modifierElement, String text, int firstValue, int secondValue, boolean flag, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifierElement = modifierElement;
        this.text = text;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        int changed = this.changed;
        switch (kind) {
            case 0:
                ModifierElement modifierElement = this.modifierElement;
                String text = this.text;
                int firstValue = this.firstValue;
                int secondValue = this.secondValue;
                boolean flag = this.flag;
                int defaults = this.defaults;
                // Both invoke arguments are cast, so a non-Composer first argument or a
                // non-Integer second argument throws ClassCastException.
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // changed | 1 sets the lowest bit before the update; e.g. 4 becomes 5, while 5
                // stays 5.
                AttachmentRowComposable.renderRow(modifierElement, text, firstValue, secondValue, flag, composer, ComposerKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            default:
                ModifierElement modifierElement2 = this.modifierElement;
                String text2 = this.text;
                int firstValue2 = this.firstValue;
                int secondValue2 = this.secondValue;
                boolean flag2 = this.flag;
                int defaults2 = this.defaults;
                Composer composer2 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // Same arguments in the same order as renderRow; only the called function differs.
                AttachmentRowComposable.renderRowCompact(modifierElement2, text2, firstValue2, secondValue2, flag2, composer2, ComposerKt.updateChangedFlags(changed | 1), defaults2);
                return unit;
        }
    }
}
