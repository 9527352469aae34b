/*
 * Function2 that replays one of four composable calls, chosen by kind, which each constructor
 * sets. The Object fields primary, secondary and extra hold different types per kind, and invoke
 * casts them back. Kind 0 draws renderShareRow with a modifier and two strings, and kind 1 draws
 * renderShareList with a text and a List. Kind 2 calls ComposeAndWorkUtils.renderShareActions with
 * a view model, its state and two NoArgLambda actions. Kind 3 calls ActionButtons.actionButton
 * with a TextStyleValue. Every call gets enabled, defaults and the stored changed value with bit 0
 * set via ComposerKt.updateChangedFlags.
 */
package app.input;

import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel;

import java.util.List;

import app.actions.ActionButtons;
import app.attachments.AttachmentRowComposable;
import app.compose.Composer;
import app.compose.ComposerKt;
import app.functions.Function2;
import app.functions.NoArgLambda;
import app.items.ShareItemState;
import app.lang.Unit;
import app.ui.shared.ComposeAndWorkUtils;
import app.styles.TextStyleValue;
import app.ui.ModifierElement;

public final class ShareLambda implements Function2 {
    public final int kind;
    /**
     * Holds the ModifierElement for kinds 0, 1 and 3, and the ShareItemViewModel for kind 2.
     */
    public final Object primary;
    /**
     * Holds the text for kinds 0, 1 and 3, and the ShareItemState for kind 2.
     */
    public final Object secondary;
    public final NoArgLambda onAction;
    /**
     * Holds the second String for kind 0, the List for kind 1, the second NoArgLambda for kind 2
     * and the TextStyleValue for kind 3.
     */
    public final Object extra;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    /**
     * Builds kind 1; the modifier lands in primary even though it is the fourth parameter.
     */
    public ShareLambda(String text, List list, boolean enabled, ModifierElement modifierElement, NoArgLambda onAction, int changed, int defaults) {
        this.kind = 1;
        this.secondary = text;
        this.extra = list;
        this.enabled = enabled;
        this.primary = modifierElement;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds kind 2; onSecondAction is stored in extra, so invoke casts it back to NoArgLambda.
     */
    public ShareLambda(ShareItemViewModel shareItemViewModel, ShareItemState shareItemState, NoArgLambda onAction, NoArgLambda onSecondAction, boolean enabled, int changed, int defaults) {
        this.kind = 2;
        this.primary = shareItemViewModel;
        this.secondary = shareItemState;
        this.onAction = onAction;
        this.extra = onSecondAction;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds kind 0, with text in secondary and secondText in extra.
     */
    public ShareLambda(ModifierElement modifierElement, String text, String secondText, NoArgLambda onAction, boolean enabled, int changed, int defaults) {
        this.kind = 0;
        this.primary = modifierElement;
        this.secondary = text;
        this.extra = secondText;
        this.onAction = onAction;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Builds kind 3; here enabled comes before onAction, the same order the actionButton call
     * uses.
     */
    public ShareLambda(ModifierElement modifierElement, String text, TextStyleValue textStyleValue, boolean enabled, NoArgLambda onAction, int changed, int defaults) {
        this.kind = 3;
        this.primary = modifierElement;
        this.secondary = text;
        this.extra = textStyleValue;
        this.enabled = enabled;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        // Bit 0 is forced on in every branch; e.g. a stored 8 reaches updateChangedFlags as 9.
        int changed = this.changed;
        switch (kind) {
            case 0:
                ModifierElement modifierElement = (ModifierElement) this.primary;
                String text = (String) this.secondary;
                String secondText = (String) this.extra;
                NoArgLambda onAction = this.onAction;
                boolean enabled = this.enabled;
                int defaults = this.defaults;
                Composer composer = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                AttachmentRowComposable.renderShareRow(modifierElement, text, secondText, onAction, enabled, composer, ComposerKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            case 1:
                String text2 = (String) this.secondary;
                List list = (List) this.extra;
                boolean enabled2 = this.enabled;
                ModifierElement modifierElement2 = (ModifierElement) this.primary;
                NoArgLambda onAction2 = this.onAction;
                int defaults2 = this.defaults;
                Composer composer2 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // renderShareList takes the text and list before enabled and the modifier, unlike
                // renderShareRow.
                AttachmentRowComposable.renderShareList(text2, list, enabled2, modifierElement2, onAction2, composer2, ComposerKt.updateChangedFlags(changed | 1), defaults2);
                return unit;
            case 2:
                ShareItemViewModel shareItemViewModel = (ShareItemViewModel) this.primary;
                ShareItemState shareItemState = (ShareItemState) this.secondary;
                NoArgLambda onAction3 = this.onAction;
                NoArgLambda onSecondAction = (NoArgLambda) this.extra;
                boolean enabled3 = this.enabled;
                int defaults3 = this.defaults;
                Composer composer3 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                ComposeAndWorkUtils.renderShareActions(shareItemViewModel, shareItemState, onAction3, onSecondAction, enabled3, composer3, ComposerKt.updateChangedFlags(changed | 1), defaults3);
                return unit;
            default:
                ModifierElement modifierElement3 = (ModifierElement) this.primary;
                String text3 = (String) this.secondary;
                TextStyleValue textStyleValue = (TextStyleValue) this.extra;
                boolean enabled4 = this.enabled;
                NoArgLambda onAction4 = this.onAction;
                int defaults4 = this.defaults;
                Composer composer4 = (Composer) composerValue;
                ((Integer) changedValue).intValue();
                // Any kind other than 0, 1 and 2 ends up here and casts extra to TextStyleValue.
                ActionButtons.actionButton(modifierElement3, text3, textStyleValue, enabled4, onAction4, composer4, ComposerKt.updateChangedFlags(changed | 1), defaults4);
                return unit;
        }
    }
}
