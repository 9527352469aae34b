/*
 * Composable content that shows one of two things, chosen by enabled: an editable text field that
 * takes focus, or a read-only hint line. Each branch runs inside its own replace group. The
 * editable branch nests two more groups, one to remember a value-change handler and one to
 * remember a focus task across recompositions. It then launches that task as an effect keyed on
 * enabled. The skip test at the top bypasses both branches when the low bits of changed equal 2
 * and the composer is skipping.
 */
package app.ui.screens;

import a2.TextComponents;
import a2.TextFieldColorScheme;
import a2.TextFieldComponents;
import a2.TextFieldStyleDefaults;
import a2.TypographyLocals;
import a2.TypographyScheme;

import a4.FontWeightValue;

import c2.Composer;
import c2.ComposerDefaults;
import c2.ComposerImpl;
import c2.WebSocketServiceStarter;

import com.quaranix.beats.engage.android.R;

import g4.TextAlignValue;

import k2.ComposeLambdas;

import o2.EmptyModifier;
import o2.ModifierElement;

import app.poll.list.ChannelDao;

import t2.FocusController;

import v3.TextStyleValue;

import wj.EmptyMarker;

import app.views.bind.ValueChangeHandler;

import lq.Unit;

public final class LabeledTextFieldContent implements zq.Function2 {

    public final boolean enabled;
    public final ModifierElement modifier;
    public final FocusController interactionSource;
    public final String text;
    public final zq.Function1 onValueChange;
    public final String hint;
    public final String supportingText;

    public LabeledTextFieldContent(boolean enabled, ModifierElement modifier, FocusController interactionSource, String text,
            zq.Function1 onValueChange, String hint, String supportingText) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.interactionSource = interactionSource;
        this.text = text;
        this.onValueChange = onValueChange;
        this.hint = hint;
        this.supportingText = supportingText;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            boolean enabled = this.enabled;
            if (enabled) {
                // Editable text field that requests focus once shown.
                ComposerImpl composer2 = (ComposerImpl) composer;
                // Each startReplaceGroup in this branch is closed by a matching endGroup(false).
                // The outer group closes only after the effect launch, so any added step must keep
                // the start and end calls balanced.
                composer2.startReplaceGroup(-1407707017);
                ModifierElement filledModifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.c_2.a(null, this.modifier, true),
                        1.0F);
                FocusController interactionSource = this.interactionSource;
                ModifierElement fieldModifier = androidx.compose.ui.focus.a_2.k(filledModifier, interactionSource);
                TextStyleValue textStyle = new TextStyleValue(com.bumptech.glide.e_2.l(R.color.text_color_black, composer2),
                        com.bumptech.glide.d_2.n(17), FontWeightValue.STANDARD, null, null, 0L, 0, 0L, 16777208);
                TextFieldStyleDefaults defaults = TextFieldStyleDefaults.INSTANCE;
                TextFieldColorScheme colors = TextFieldStyleDefaults.colors(com.bumptech.glide.e_2.l(R.color.text_color_black, composer2),
                        com.bumptech.glide.e_2.l(R.color.white, composer2),
                        com.bumptech.glide.e_2.l(R.color.action_color, composer2),
                        com.bumptech.glide.e_2.l(R.color.white, composer2), com.bumptech.glide.e_2.l(R.color.white, composer2), composer2,
                        2097042);
                String text = this.text;
                composer2.startReplaceGroup(-1292313036);
                zq.Function1 onValueChange = this.onValueChange;
                // The handler is rebuilt only when onValueChange differs from the remembered key
                // or when the slot still holds EMPTY, as on first composition; otherwise the same
                // ValueChangeHandler instance is reused.
                boolean valueChanged = composer2.changed(onValueChange);
                Object valueHandler = composer2.rememberedValue();
                EmptyMarker empty = ComposerDefaults.EMPTY;
                if (valueChanged || valueHandler == empty) {
                    valueHandler = new ValueChangeHandler(1, onValueChange);
                    composer2.updateRememberedValue(valueHandler);
                }
                zq.Function1 onValueChangeHandler = (zq.Function1) valueHandler;
                composer2.endGroup(false);
                // The supporting text is supplied as a remembered lambda built from a ChannelDao
                // around supportingText, not as a plain string.
                TextFieldComponents.textField(text, onValueChangeHandler, fieldModifier, false, false, textStyle, null,
                        ComposeLambdas.rememberLambda(-1752959254, new ChannelDao(supportingText, 4), composer2), null, null,
                        false, null, null, null, false, 0, 0, null, null, colors, composer2, 12582912, 0, 524120);
                // Inside this branch enabled is always true, so the effect key stays the same for
                // as long as the field is shown.
                Boolean enabledKey = enabled;
                composer2.startReplaceGroup(-1292300686);
                // A new ClearInteractionTask is made only when interactionSource changes or on
                // first composition; otherwise the effect receives the same task.
                boolean focusChanged = composer2.changed(interactionSource);
                Object focusTask = composer2.rememberedValue();
                if (focusChanged || focusTask == empty) {
                    // A null continuation is enough here, because ClearInteractionTask.invoke
                    // later builds its running copy through create.
                    focusTask = new ClearInteractionTask(interactionSource, null);
                    composer2.updateRememberedValue(focusTask);
                }
                zq.Function2 focusEffect = (zq.Function2) focusTask;
                composer2.endGroup(false);
                WebSocketServiceStarter.launchEffect(enabledKey, focusEffect, composer2);
                composer2.endGroup(false);
            } else {
                ComposerImpl composer2 = (ComposerImpl) composer;
                composer2.startReplaceGroup(-1406544393);
                // The read-only branch ignores this.modifier and interactionSource and starts from
                // EmptyModifier instead.
                ModifierElement filledModifier = androidx.compose.foundation.layout.c_2.b(EmptyModifier.INSTANCE, 1.0F);
                TextStyleValue textStyle = ((TypographyScheme) composer2.consume(TypographyLocals.LOCAL_TYPOGRAPHY)).bodyStyle;
                // Shows hint rather than text, styled with the body style read from
                // LOCAL_TYPOGRAPHY.
                TextComponents.text(this.hint, filledModifier, 0L, 0L, null, null, null, 0L, null,
                        new TextAlignValue(5), 0L, 2, false, 1, 0, null, textStyle, composer2, 48, 3120, 54780);
                composer2.endGroup(false);
            }
        }
        return Unit.INSTANCE;
    }
}
