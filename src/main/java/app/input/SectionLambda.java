/*
 * Function2 that replays one AttachmentRowComposable call with captured arguments. Kind 0, built
 * by the first constructor, calls renderSection with two strings. Kind 1, built by the second
 * constructor, calls renderSectionHeader with a ModifierElement. Both also pass the onChange
 * callback, two flags and defaults, plus the stored changed value with bit 0 set, run through
 * ComposerKt.updateChangedFlags.
 */
package app.input;

import app.attachments.AttachmentRowComposable;
import app.compose.Composer;
import app.compose.ComposerKt;
import app.functions.Function1;
import app.functions.Function2;
import app.lang.Unit;
import app.ui.ModifierElement;

public final class SectionLambda implements Function2 {
    public final int kind;
    public final String text;
    /**
     * Shared slot whose type follows kind: the second String for kind 0, a ModifierElement for
     * kind 1.
     */
    public final Object payload;
    public final Function1 onChange;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int changed;
    public final int defaults;

    /**
     * Sets kind 0; secondText is kept in payload, not in a String field.
     */
    public SectionLambda(String text, String secondText, Function1 onChange, boolean firstFlag, boolean secondFlag, int changed, int defaults) {
        this.kind = 0;
        this.text = text;
        this.payload = secondText;
        this.onChange = onChange;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets kind 1; the modifier goes into payload, so invoke casts it back.
     */
    public SectionLambda(ModifierElement modifierElement, String text, boolean firstFlag, boolean secondFlag, Function1 onChange, int changed, int defaults) {
        this.kind = 1;
        this.payload = modifierElement;
        this.text = text;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.onChange = onChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        // E.g. a stored changed of 0 reaches updateChangedFlags as 1.
        int changed = this.changed;
        switch (kind) {
            case 0:
                String text = this.text;
                String secondText = (String) this.payload;
                Function1 onChange = this.onChange;
                boolean firstFlag = this.firstFlag;
                boolean secondFlag = this.secondFlag;
                int defaults = this.defaults;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // Same order as the first constructor: text, secondText, onChange, then both
                // flags.
                AttachmentRowComposable.renderSection(text, secondText, onChange, firstFlag, secondFlag, composer, ComposerKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            default:
                ModifierElement modifierElement = (ModifierElement) this.payload;
                String text2 = this.text;
                boolean firstFlag2 = this.firstFlag;
                boolean secondFlag2 = this.secondFlag;
                Function1 onChange2 = this.onChange;
                int defaults2 = this.defaults;
                Composer composer2 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // Here both flags come before onChange, matching the second constructor rather
                // than renderSection.
                AttachmentRowComposable.renderSectionHeader(modifierElement, text2, firstFlag2, secondFlag2, onChange2, composer2, ComposerKt.updateChangedFlags(changed | 1), defaults2);
                return unit;
        }
    }
}
