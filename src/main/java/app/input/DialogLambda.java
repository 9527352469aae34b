/*
 * Function2 holding one composable call to replay. Kind 0 calls renderPlaceholder and kind 1 calls
 * renderItem, both with a String payload and the flag. Any other kind passes a
 * CreatePollOrKudosUiModel payload to p1_2.w. Every call gets the stored changed value with bit 0
 * set, run through ComposerKt.updateChangedFlags.
 */
package app.input;

import androidx.lifecycle.p1_2;

import app.attachments.AttachmentRowComposable;
import app.compose.Composer;
import app.compose.ComposerKt;
import app.functions.Function2;
import app.kudos.ui.CreatePollOrKudosUiModel;
import app.lang.Unit;

public final class DialogLambda implements Function2 {
    public final int kind;
    public final boolean flag;
    /**
     * Its type follows kind: String for 0 and 1, and CreatePollOrKudosUiModel otherwise. A
     * mismatch only shows up as a ClassCastException in invoke.
     */
    public final Object payload;
    public final int changed;

    /**
     * Shortcut that always builds kind 1, for renderItem.
     */
    public DialogLambda(int changed, String text, boolean flag) {
        this.kind = 1;
        this.flag = flag;
        this.payload = text;
        this.changed = changed;
    }

    /**
     * General constructor; the caller must pair kind with a payload of the matching type.
     */
    public DialogLambda(Object payload, boolean flag, int changed, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        int changed = this.changed;
        switch (kind) {
            case 0:
                String text = (String) this.payload;
                boolean flag = this.flag;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // The argument order differs from the fields: flags first, then composer, text and
                // flag.
                AttachmentRowComposable.renderPlaceholder(ComposerKt.updateChangedFlags(changed | 1), composer, text, flag);
                return unit;
            case 1:
                String text2 = (String) this.payload;
                boolean flag2 = this.flag;
                Composer composer2 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                AttachmentRowComposable.renderItem(ComposerKt.updateChangedFlags(changed | 1), composer2, text2, flag2);
                return unit;
            default:
                CreatePollOrKudosUiModel uiModel = (CreatePollOrKudosUiModel) this.payload;
                boolean flag3 = this.flag;
                Composer composer3 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                p1_2.w(uiModel, flag3, composer3, ComposerKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
